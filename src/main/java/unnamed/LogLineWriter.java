package unnamed;

import android.util.Log;

import java.io.Writer;

public class LogLineWriter extends Writer {

    public final String tag;
    public StringBuilder buffer;

    public LogLineWriter(String tag) {
        // Starts at 128 chars; longer lines grow the buffer.
        this.buffer = new StringBuilder(128);
        this.tag = tag;
    }

    @Override
    public void close() {
        flushLine();
    }

    /**
     * Logs the buffered line under the tag and clears the buffer, only when it holds text; close
     * and flush both come here.
     */
    public final void flushLine() {
        if (this.buffer.length() > 0) {
            Log.d(this.tag, this.buffer.toString());
            StringBuilder stringBuilder = this.buffer;
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    @Override
    public void flush() {
        flushLine();
    }

    @Override
    public void write(char[] cArr, int i, int i2) {
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            // Char 10 is the line feed. It ends the line and is never added to the buffer.
            if (c == 10) {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }
}
