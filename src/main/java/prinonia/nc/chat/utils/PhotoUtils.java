/*
 * Loads the device's images from MediaStore into album groups and decodes image files at reduced
 * size. loadPhotoGroups makes one pass over the cursor and groups rows by bucket id. It then sorts
 * each group's files and then the groups newest first, and puts a combined group at the front.
 * decodeSampledBitmap reads an image's bounds first, then uses calculateInSampleSize to pick a
 * power-of-two scale before the full decode.
 */
package prinonia.nc.chat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoUtils {

    public static List<PhotoGroup> loadPhotoGroups(Context appContext) {
        // Keyed by bucket id rather than display name, so two albums sharing a name stay separate.
        HashMap<String, PhotoGroup> photoGroupMap = new HashMap<>();
        ContentResolver cr = appContext.getContentResolver();
        Cursor cursor = null;
        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED
        };
        // No selection or sort order is given: every external image row is read and ordering is
        // done in memory below.
        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
        int bucketDisplayNameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
        int bucketIdIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID);
        int dateAddIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataIndex);
            Long dateAdd = cursor.getLong(dateAddIndex);
            // 获取该图片的相册
            String bucket = cursor.getString(bucketIdIndex);
            String buckName = cursor.getString(bucketDisplayNameIndex);
            PhotoGroup.PhotoFile info = new PhotoGroup.PhotoFile(path, dateAdd);
            // The first row seen for a bucket supplies the group's display name.
            PhotoGroup group = photoGroupMap.get(bucket);
            if (group == null) {
                group = new PhotoGroup(buckName);
                photoGroupMap.put(bucket, group);
            }
            group.photoFiles.add(info);
        }
        cursor.close();

        // HashMap iteration order is unspecified, so this list has no useful order until the sort
        // below.
        List<PhotoGroup> photoGroups = new ArrayList<>(photoGroupMap.size());
        Set<Map.Entry<String, PhotoGroup>> set = photoGroupMap.entrySet();
        Iterator<Map.Entry<String, PhotoGroup>> iter = set.iterator();
        while (iter.hasNext()) {
            Map.Entry<String, PhotoGroup> entry = (Map.Entry<String, PhotoGroup>) iter.next();
            PhotoGroup group = entry.getValue();
            if (group != null && group.photoFiles.size() > 0) {
                photoGroups.add(group);
            }
        }

        // Files must be sorted before the groups, since group comparison reads each group's first
        // file.
        for (int i = 0; i < photoGroups.size(); i++) {
            Collections.sort(photoGroups.get(i).photoFiles);
        }
        Collections.sort(photoGroups);

        // With no images the list stays empty and no combined group is added.
        if (photoGroups.size() > 0) {
            // The combined group lists files group by group, so it is ordered by album first and
            // by time only within each album.
            List<PhotoGroup.PhotoFile> flatten = PhotoGroup.flattenPhotos(photoGroups);
            PhotoGroup allPhotos = new PhotoGroup("所有图片", flatten);
            photoGroups.add(0, allPhotos);
        }
        return photoGroups;
    }

    /**
     * The first decode, with inJustDecodeBounds set, only fills outWidth and outHeight; the second
     * decodes pixels at the chosen sample size.
     */
    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns 1 when neither side exceeds its target. Otherwise it doubles the sample size while
     * both halved dimensions, divided by it, still exceed their targets, stopping as soon as
     * either does not. Example: 4000x3000 for a 1000x750 target gives halves 2000 and 1500; at 2
     * the check 750 > 750 fails, so it returns 2 and decodes at 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int inSampleSize = 1;

        if (rawHeight > height || rawWidth > width) {
            final int halfHeight = rawHeight / 2;
            final int halfWidth = rawWidth / 2;
            while ((halfHeight / inSampleSize) > height
                    && (halfWidth / inSampleSize) > width) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
