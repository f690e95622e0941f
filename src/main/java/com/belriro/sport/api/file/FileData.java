package com.belriro.sport.api.file;

/**
 * Answer of a chat-file upload: the key under which the file server keeps the file.
 */
public class FileData {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
