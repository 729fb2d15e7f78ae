/*
 * Serializable bundle of photo strings, a full-screen flag and a starting position index.
 */
package app.photoviewer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewerData implements Serializable {

    public List<String> photos = new ArrayList<String>();

    public boolean fullScreen = false;

    public int position = 0;

}
