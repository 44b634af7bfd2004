package com.alvotix.utils;

import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

import app.strings.StringDecryptor;

public class MediaStream implements IMediaDataSource {

    public InputStream stream;
    public long position = 0;

    public MediaStream(InputStream stream) throws IOException {
        if(stream == null){
            throw new IOException(StringDecryptor.getNullStreamMessage());
        }
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
        stream = null;
    }

    @Override
    public long getSize() throws IOException {
        // available() counts only what is left and readable without blocking, so the whole stream
        // is skipped from its start; the stream is left at its end, and readAt rewinds from there.
        stream.reset();
        long size = 0;
        for(long skipped; (skipped = stream.skip(Integer.MAX_VALUE)) > 0; ) size += skipped;
        position = size;
        return size;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // Zero or negative sizes read nothing and are returned unchanged.
        if( size <= 0) {
            return size;
        }

        // Rewind and skip when the requested position differs from the current one
        if(this.position != position) {
            // Needs a stream whose mark sits at its start; skip may move fewer bytes than asked,
            // so position keeps the actual count.
            stream.reset();
            this.position = stream.skip(position);
        }

        int length = stream.read(buffer, offset, size);
        this.position += length;
        return length;
    }

}
