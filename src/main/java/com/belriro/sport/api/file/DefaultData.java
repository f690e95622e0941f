package com.belriro.sport.api.file;

/**
 * Answer of the photo-delete calls, whose body nothing reads.
 */
public class DefaultData {
}
