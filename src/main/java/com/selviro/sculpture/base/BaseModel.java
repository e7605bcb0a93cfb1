/*
 * Empty base class for model objects; it adds no state or behavior.
 */
package com.selviro.sculpture.base;

public class BaseModel {

}
