/*
 * Finds an image's orientation or type by asking each parser in a list in turn. It returns the
 * first answer that is not the "unknown" value, -1 for orientation and ImageType.UNKNOWN for type.
 * The public methods accept the data as a ByteBuffer, an InputStream or a
 * ParcelFileDescriptorRewinder. Each wraps one parser call in a g_2 or h_2 callback and hands it
 * to d or h, which run the loop. Every callback puts the source back at its start in a finally
 * block, so the next parser reads the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

public abstract class a_2 {

    /**
     * One orientation lookup against a single parser; the data source is captured by the
     * implementing callback.
     */
    private interface g_2 {

        int a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Same pattern as g_2, but the callback returns an image type.
     */
    private interface h_2 {

        ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    public static int c(List<ImageHeaderParser> list,
                        final ByteBuffer byteBuffer, final ArrayPool pool) throws IOException {
        // A null buffer gives -1 before any parser is asked.
        if (byteBuffer == null) {
            return -1;
        }
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(byteBuffer, pool);
                } finally {
                    // ByteBufferUtil.rewind runs even when the parser throws, so the buffer is not
                    // left part-read.
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static int b(List<ImageHeaderParser> list,
                        final InputStream inputStream, final ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        InputStream inputStream2;
        // A stream that already supports mark is used as it is. Any other stream is wrapped in a
        // pooled buffered stream so that mark and reset work.
        if (inputStream.markSupported()) {
            inputStream2 = inputStream;
        } else {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Marked so that every parser can reset to the start of the stream.
        inputStream2.mark(5242880);
        // The mark limit of 5242880 bytes is 5 × 1024 × 1024. A reset returns here as long as a
        // parser has read no further than that.
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(inputStream2, pool);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    public static int a(List<ImageHeaderParser> list,
                        final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool pool) throws IOException {
        return d(list, new g_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    // Each parser gets a fresh buffered stream over the rewound descriptor, so no
                    // parser sees another's read position.
                    stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    final int orientation = imageHeaderParser.getOrientation(stream, pool);
                    return orientation;
                } finally {
                    if (stream != null) {
                        // The buffer is released back to the pool, and the descriptor is rewound
                        // once more for the next parser.
                        stream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Returns the first result other than -1, so earlier parsers take priority, and an exception
     * from any parser stops the loop. Example: results -1, 6, 3 return 6, and the third parser is
     * never called. An empty list returns -1.
     */
    private static int d(List<ImageHeaderParser> list,
                         g_2 orientationParser) throws IOException {
        for (int i = 0; i < list.size(); i++) {
            int parse = orientationParser.a(list.get(i));
            if (parse != -1) {
                return parse;
            }
        }
        return -1;
    }

    /**
     * Same flow as c, but getType takes no pool. A null buffer returns UNKNOWN.
     */
    public static ImageType g(List<ImageHeaderParser> list,
                              final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(byteBuffer);
                } finally {
                    ByteBufferUtil.rewind(byteBuffer);
                }
            }
        });
    }

    public static ImageType f(List<ImageHeaderParser> list,
                              final InputStream inputStream, final ArrayPool pool) throws IOException {
        if (inputStream == null) {
            return ImageType.UNKNOWN;
        }
        InputStream inputStream2;
        // Same mark-and-reset setup as b, so each parser starts from the marked position.
        if (inputStream.markSupported()) {
            inputStream2 = inputStream;
        } else {
            inputStream2 = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Marked so that every parser can reset to the start of the stream.
        inputStream2.mark(5242880);
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(inputStream2);
                } finally {
                    inputStream2.reset();
                }
            }
        });
    }

    public static ImageType e(List<ImageHeaderParser> list,
                              final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                              final ArrayPool pool) throws IOException {
        // Same open, release and rewind sequence as a, applied to getType.
        return h(list, new h_2() {
            @Override
            public ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                RecyclableBufferedInputStream stream = null;
                try {
                    stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), pool);
                    final ImageType type = imageHeaderParser.getType(stream);
                    return type;
                } finally {
                    if (stream != null) {
                        stream.release();
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * Works like d, with ImageType.UNKNOWN as the no-answer value; an empty list returns UNKNOWN
     * without calling the callback.
     */
    private static ImageType h(List<ImageHeaderParser> list,
                               h_2 imageTypeParser) throws IOException {
        for (int i = 0; i < list.size(); i++) {
            ImageType parse = imageTypeParser.a(list.get(i));
            if (parse != ImageType.UNKNOWN) {
                return parse;
            }
        }
        return ImageType.UNKNOWN;
    }
}
