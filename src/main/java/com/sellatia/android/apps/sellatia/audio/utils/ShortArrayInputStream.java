package com.sellatia.android.apps.sellatia.audio.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Exposes a short array as a little-endian byte stream, two bytes per short, low byte first.
 * Positions, count and mark are byte indices. Example: short 0x1234 reads as 0x34, then 0x12.
 */
public class ShortArrayInputStream extends InputStream {
	/**
	 * The buffer whose contents are read by this stream
	 */
	private short[] buffer;
	/**
	 * The current byte position within the buffer
	 */
	private int position;
	/**
	 * The byte count for this stream, which is the number of readable shorts * 2 bytes (short)
	 */
	private int count;
	/**
	 * The byte position that reset returns to
	 */
	private int mark = 0;

	/**
	 * Constructs a new {@code ShortArrayInputStream} on the short array
	 * {@code buffer}. The buffer's contents will be read by the stream.
	 *
	 * @param buffer
	 *            the short buffer whose elements are read by the stream.
	 */
	public ShortArrayInputStream(final short[] buffer) {
		super();
		this.buffer = buffer;
		this.position = 0;
		this.count = buffer.length * 2;
	}

	/**
	 * @param buffer
	 *            the short buffer whose elements are read by the stream.
	 * @param offset
	 *            the index of the first short in {@code buffer} to read.
	 * @param length
	 *            the number of shorts to read.
	 */
	public ShortArrayInputStream(final short[] buffer, final int offset, final int length) {
		super();
		this.buffer = buffer;
		this.position = offset * 2;
		// count is an absolute end index clamped to the array. Example: 10 shorts, offset 8,
		// length 5 gives position 16 and count min(13,10)*2 = 20, so 4 bytes are readable.
		this.count = Math.min(offset + length, buffer.length) * 2;
		// reset() before any mark() returns to the start of the slice, not to byte 0.
		this.mark = offset * 2;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int read() {
		synchronized (this) {
			// Masking gives 0..255, so a 0xFF byte is not mistaken for the -1 end-of-stream value.
			return position < count ? getByteValueForPosition(position++) & 0xFF : -1;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized int read(final byte[] b, final int offset, int length) {
		if (b == null) {
			throw new NullPointerException();
		} else if (offset < 0 || length < 0 || length > b.length - offset) {
			throw new IndexOutOfBoundsException();
		}
		// At end of stream -1 is returned, even for a zero-length request.
		if (position >= count) {
			return -1;
		}
		if (position + length > count) {
			length = count - position;
		}
		if (length <= 0) {
			return 0;
		}
		for (int i = 0; i < length; i++) {
			b[offset + i] = getByteValueForPosition(position + i);
		}
		position += length;
		return length;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized long skip(final long amount) {
		long realAmount = amount;
		if (position + realAmount > count) {
			realAmount = count - position;
		}
		// A negative amount leaves position unchanged and reports 0 skipped.
		if (realAmount < 0) {
			realAmount = 0;
		} else {
			position += realAmount;
		}
		return realAmount;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public synchronized int available() {
		return count - position;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean markSupported() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void mark(final int readAheadLimit) {
		// readAheadLimit is ignored because the whole buffer stays in memory.
		mark = position;
	}

	@Override
	public synchronized void reset() {
		position = mark;
	}

	/**
	 * There is nothing to release, so the stream stays readable after close.
	 */
	@Override
	public void close() throws IOException {
		// Do nothing.
	}

	// Little-endian: even positions give the low byte, odd positions the high byte
	private byte getByteValueForPosition(final int position) {
		short shortValue = this.buffer[position / 2];
		return (byte) ((shortValue >> (position % 2 == 0 ? 0 : 8)) & 0xff);
	}
}
