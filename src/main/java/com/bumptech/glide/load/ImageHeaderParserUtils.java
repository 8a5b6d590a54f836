package com.bumptech.glide.load;

import buffers.ByteBufferUtil;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import streams.RewindableInputStream;

public final class ImageHeaderParserUtils {

    // -1 is returned when no parser can determine the orientation
    public static int getOrientation(
            ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return -1;
        }

        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }

        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                int orientation = parser.c(is, byteArrayPool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                is.reset();
            }
        }
        return -1;
    }

    public static ImageType b(
            ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }

        is.mark(5 * 1024 * 1024);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                ImageType type = parser.b(is);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageType.UNKNOWN;
    }

    public static ImageType c(
            List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageType.UNKNOWN;
        }

        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);

            try {
                ImageType type = parser.a(buffer);
                if (type != ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                ByteBufferUtil.release(buffer);
            }
        }
        return ImageType.UNKNOWN;
    }
}
