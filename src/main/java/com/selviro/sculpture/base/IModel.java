/*
 * Model-layer marker interface that only inherits the disposable pool methods.
 */
package com.selviro.sculpture.base;

public interface IModel extends IDisposablePool {//MVP的model层接口
}
