/*
 * Saves bitmaps as PNG files and decodes image files into bitmaps scaled down to fit a requested
 * size. Both save overloads write only when external storage reports mounted. On a failed write
 * they delete the partly written file and tell the caller nothing, since they return void.
 * convertToBitmap reads only the image bounds first, then decodes a second time with a subsampling
 * factor derived from those bounds.
 */
package com.dradarix.fragment.myImageSetting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageTools {

    /**
     * 保存图片到SD
     * @param photoBitmap
     * @param path 路径
     * @param photoName
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName){
        // When external storage is not mounted, the method returns without writing anything,
        // whatever directory path names.
        if (checkSDCardAvailable()){
            // Here path is the directory and photoName the file inside it; the two-argument
            // overload takes one full file path instead.
            File photoFile = new File(path, photoName);

            FileOutputStream fileOutputStream = null;
            try {
				fileOutputStream = new FileOutputStream(photoFile);
				// PNG is lossless, so the quality of 100 is ignored. A null bitmap or a failed
				// compress removes the file the stream has already created.
				if (photoBitmap != null && photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
					fileOutputStream.flush();
				} else {
					photoFile.delete();
				}
			} catch (Exception e) {
				photoFile.delete();
				e.printStackTrace();
			} finally {
				try {
					// Closing runs whether or not the write succeeded; a close error is only
					// printed.
					fileOutputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

        }
    }
    
    /**
     * Behaves like the three-argument overload, except that path names the file itself.
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path){
    	if (checkSDCardAvailable()){
    		File photoFile = new File(path);
    		FileOutputStream fileOutputStream = null;
    		try {
    			fileOutputStream = new FileOutputStream(photoFile);
    			if (photoBitmap != null && photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
    				fileOutputStream.flush();
    			} else {
    				photoFile.delete();
    			}
    		} catch (Exception e) {
    			photoFile.delete();
    			e.printStackTrace();
    		} finally {
    			try {
    				fileOutputStream.close();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		
    	}
    }

    /**
     * 检查SDCard是否已挂载
     */
    public static boolean checkSDCardAvailable(){
        // The whole state string must equal MEDIA_MOUNTED, so a read-only mount counts as
        // unavailable.
        return  Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 从路径返回一个缩小后的Bitmap
     *
     * @param path
     *            图片路径
     * @param newWidth
     *            需要的宽度
     * @param newHeight
     *            需要的高度
     * @return 缩小后的Bitmap，失败时为null
     */
    public final static Bitmap convertToBitmap(String path, int newWidth,
                                               int newHeight) {
        Bitmap decoded = null;
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 只解析图片的大小
            BitmapFactory.decodeFile(path, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            float scaleW = 0;
            float scaleH = 0;
            // When the image already fits both bounds, both scales stay 0, so inSampleSize becomes
            // 0 and the decoder treats it as 1, giving full size.
            if (outWidth > newWidth || outHeight > newHeight) {
                scaleW = (float) outWidth / newWidth;
                scaleH = (float) outHeight / newHeight;
            }
            // 设置真正读入图片控制
            options.inJustDecodeBounds = false;
            // The larger ratio wins and is then truncated. A 4000x3000 image with bounds 1000x1000
            // gives ratios 4 and 3, inSampleSize 4 and a 1000x750 bitmap. A ratio of 2.9 truncates
            // to 2, so the result can still exceed the bounds.
            float inSamples = Math.max(scaleW, scaleH);
            options.inSampleSize = (int) inSamples;
            decoded = BitmapFactory.decodeFile(path, options);

            // If decoding fails, decoded is null and the exception handler makes the method
            // return null.
            bitmap = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded
                    .getHeight(), null, true);
            if (bitmap == null) {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        // Null when decoding or bitmap creation threw; the exception is only printed.
        return bitmap;
    }
}
