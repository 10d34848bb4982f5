package imaging;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

/** Opsi Glide bawaan untuk gambar dari server: simpan di cache disk, tampil tanpa animasi. */
public class ImageRequestOptions extends BaseRequestOptions<ImageRequestOptions> {

    public ImageRequestOptions() {
        diskCacheStrategy(DiskCacheStrategy.ALL);
        dontAnimate();
    }
}
