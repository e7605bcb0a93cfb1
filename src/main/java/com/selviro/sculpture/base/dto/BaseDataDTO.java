package com.selviro.sculpture.base.dto;

/**
 * Payload type of replies whose data the screen does not read.
 */
public class BaseDataDTO {
}
