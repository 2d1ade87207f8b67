// Stand-in for the Hikvision stream converter (not served by any registry): "records" a stream by writing its header and
// packets as they come to the target file (the stand-in camera's packets are text, so the file is no playable MP4).
package com.hik.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class StreamConvert {
    private static final StreamConvert INSTANCE = new StreamConvert();

    private final Map<Integer, Job> jobs = new HashMap<Integer, Job>();
    private int next = 0;

    private static class Job {
        byte[] header;
        byte[] key;
        FileOutputStream out;
    }

    public static StreamConvert getInstance() {
        return INSTANCE;
    }

    public synchronized int Create(byte[] header, int headerLen, int targetType) {
        if (header == null || headerLen <= 0 || headerLen > header.length) {
            return -1;
        }
        Job job = new Job();
        job.header = new byte[headerLen];
        System.arraycopy(header, 0, job.header, 0, headerLen);
        int handle = next++;
        jobs.put(handle, job);
        return handle;
    }

    public synchronized boolean SetSecretKey(int handle, int keyType, byte[] key, int keyBits) {
        Job job = jobs.get(handle);
        if (job == null || key == null || keyBits <= 0 || keyBits > key.length * 8) {
            return false;
        }
        job.key = key.clone();
        return true;
    }

    public synchronized boolean Start(int handle, byte[] reserved, String path) {
        Job job = jobs.get(handle);
        if (job == null || job.out != null || path == null || path.length() == 0) {
            return false;
        }
        try {
            job.out = new FileOutputStream(path);
            job.out.write(job.header);
            return true;
        } catch (IOException e) {
            job.out = null;
            return false;
        }
    }

    public synchronized boolean InputData(int handle, int dataType, byte[] data, int dataLen) {
        Job job = jobs.get(handle);
        if (job == null || job.out == null || data == null || dataLen < 0 || dataLen > data.length) {
            return false;
        }
        try {
            job.out.write(data, 0, dataLen);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean Stop(int handle) {
        Job job = jobs.get(handle);
        if (job == null || job.out == null) {
            return false;
        }
        try {
            job.out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            job.out = null;
        }
    }

    public synchronized boolean Release(int handle) {
        Job job = jobs.remove(handle);
        if (job == null) {
            return false;
        }
        if (job.out != null) {
            try {
                job.out.close();
            } catch (IOException e) {
                // released anyway
            }
        }
        return true;
    }
}
