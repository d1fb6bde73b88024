// Stand-in for the Kongzue dialog library (not served): global dialog settings.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static int style;
}
