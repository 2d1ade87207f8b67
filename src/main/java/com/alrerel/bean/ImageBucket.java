/*
 * Groups image items under a bucket name with public fields. count starts at 0 and is not kept in
 * step with imageList's size.
 */
package com.alrerel.bean;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<ImageItem> imageList;
}
