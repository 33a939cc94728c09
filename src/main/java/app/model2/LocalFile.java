/*
 * Holds a File and an int size; neither field carries Gson annotations.
 */
package app.model2;

import java.io.File;

public class LocalFile {
    public File file;
    public int size;
}
