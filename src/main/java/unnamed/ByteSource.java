/*
 * Declares the read side of a byte stream on top of Source. It offers access to a buffer,
 * end-of-data checks and demands for a minimum byte count, and fixed-size integer reads in plain
 * and Le forms. It also reads byte strings, byte arrays and UTF-8 lines, searches for a byte,
 * skips, drains everything and exposes an InputStream.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ProtocolException;

import okio.ByteString;

/**
 * A readable source of bytes with typed read operations.
 */
public interface ByteSource extends Source {

    Buffer buffer();

    boolean exhausted() throws EOFException, InterruptedIOException, ProtocolException;

    void require(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

    short readShortLe() throws EOFException, InterruptedIOException, ProtocolException;

    ByteString readByteString(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

    void skip(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;

    long readAll() throws EOFException, InterruptedIOException, ProtocolException;

    /**
     * Unlike most reads here, it declares no checked exceptions, as do buffer and inputStream.
     */
    String readUtf8Line();

    long indexOf(byte b) throws EOFException, InterruptedIOException, ProtocolException;

    byte readByte() throws EOFException, InterruptedIOException, ProtocolException;

    short readShort() throws EOFException, InterruptedIOException, ProtocolException;

    int readInt() throws EOFException, InterruptedIOException, ProtocolException;

    long readLongLe() throws EOFException, InterruptedIOException, ProtocolException;

    int readIntLe() throws EOFException, InterruptedIOException, ProtocolException;

    InputStream inputStream();

    byte[] readByteArray() throws EOFException, InterruptedIOException, ProtocolException;

    byte[] readByteArray(long byteCount) throws EOFException, InterruptedIOException, ProtocolException;
}
