/*
 * Serializable so that lists of it can travel in Intent extras and fragment arguments.
 */
package com.valmeren.magnifier.models;

import java.io.Serializable;

/**
 * One picture of the gallery, by its file path.
 */
public class Gallery implements Serializable {

    private String path;

    public Gallery(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
