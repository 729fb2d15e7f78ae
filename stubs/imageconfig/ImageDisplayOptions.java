// Stands in for the image loader fork's display options (imageconfig/imageloader ImageDisplayOptions,
// obfuscated at.d_2): holds Universal-Image-Loader 1.9.5 DisplayImageOptions.
package imageconfig;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageDisplayOptions {
    final DisplayImageOptions options;

    ImageDisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    static DisplayImageOptions unwrap(ImageDisplayOptions options) {
        return options == null ? null : options.options;
    }
}
