/* Stand-in for the file browser library com.aditya.filebrowser, which no registry here serves. */
package com.aditya.filebrowser;

public class Constants {
    public static final String SELECTION_MODE = "selection_mode";

    public enum SELECTION_MODES {
        SINGLE_SELECTION, MULTIPLE_SELECTION
    }
}
