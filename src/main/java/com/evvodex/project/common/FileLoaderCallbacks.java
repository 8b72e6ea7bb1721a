/*
 * Declares an empty public class with no fields or methods.
 */
package com.evvodex.project.common;

public class FileLoaderCallbacks {
}
