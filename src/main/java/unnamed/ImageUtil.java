package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Turns an attachment's bytes into a bitmap: an image is decoded, a PDF gives a thumbnail of its
 * first page. Anything that cannot be shown gives null.
 */
public class ImageUtil {

    public static Bitmap decodeBitmap(Context context, byte[] data) {
        // Bytes starting with "%PDF" go to the PDF renderer and everything else to BitmapFactory,
        // which returns null for bytes it cannot decode. The length check keeps the four index
        // reads in range, so at least five bytes are needed.
        if (data.length > 4 && data[0] == '%' && data[1] == 'P' && data[2] == 'D' && data[3] == 'F') {
            return renderFirstPage(context, data);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * PdfRenderer reads from a seekable file, so the bytes go through a file in the cache folder
     * first.
     */
    public static Bitmap renderFirstPage(Context context, byte[] data) {
        // The file name is fixed, so each call overwrites the previous call's file. The finally
        // block deletes it whether rendering worked or not.
        File file = new File(context.getCacheDir(), "dcr_thumbnail.pdf");
        try {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            }
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd);
                 PdfRenderer.Page page = renderer.openPage(0)) {
                // The page size is in points, and the bitmap gets one pixel per point.
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                // A page renders onto transparent pixels; white stands for the paper.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            }
        } catch (Exception | LinkageError e) {
            Log.e("ImageUtil", "Cannot render the PDF " + e);
            return null;
        } finally {
            file.delete();
        }
    }
}
