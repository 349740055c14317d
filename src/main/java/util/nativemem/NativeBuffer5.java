package util.nativemem;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public final class NativeBuffer5 
{
	// Control-flow counters; their parity decides whether the trap branches run.
	private static int flowMirror;
	/**
	 * Static, so every instance shares and advances these counters.
	 */
	private static int flowCounter = 1;
	final class TrackedMemory extends Memory {
		public TrackedMemory(long size) {
			super(size);
		}
		private static int flowMirror;
		private static int flowCounter = 1;
		@Override
		public void dispose() {
			int current = flowCounter;
			int next = (current & 0x77) + (current | 0x77);
			flowMirror = next % 128;
			boolean odd = next % 2 != 0;
			super.dispose();
			if (odd) {
				int trap = 77;
				trap = trap / 0;
			}
			int after = flowCounter + 7;
			flowMirror = after % 128;
			if (after % 2 != 0) {
				throw null;
			}
		}
	}
	private int offset() {
		int current = flowCounter;
		int next = (current ^ 0x63) + ((current & 0x63) << 1);
		flowMirror = next % 128;
		boolean odd = next % 2 != 0;
		int after = current + 7;
		flowMirror = after % 128;
		boolean oddAfter = after % 2 != 0;
		return 76;
	}
	private int getPadding() {
		int next = flowCounter + 79;
		int mirror = flowMirror = next % 128;
		boolean odd = next % 2 != 0;
		int after = mirror + 6 - 1;
		flowCounter = after % 128;
		boolean oddAfter = after % 2 != 0;
		return 107;
	}
	// Stores the given address masked with a fixed key.
	private TrackedMemory encoded(long value) {
		TrackedMemory memory = new TrackedMemory(Native.getNativeSize(long.class) * 1);
		memory.setLong(0L, value ^ 0x246e9dd9L);
		int next = flowMirror + 51;
		flowCounter = next % 128;
		boolean odd = next % 2 != 0;
		return memory;
	}
	@Override
	protected void finalize() {
		int current = flowMirror;
		int next = (current & 0x6f) + (current | 0x6f);
		flowCounter = next % 128;
		boolean even = next % 2 == 0;
		// Native buffers are released here if close() was never called.
		close();
		if (!even) {
			int after = flowMirror + 102 - 1;
			flowCounter = after % 128;
			boolean odd = after % 2 != 0;
			return;
		}
		throw null;
	}
	private TrackedMemory header = null;
	private TrackedMemory pointerBuffer = null;
	private TrackedMemory valueBuffer = null;
	protected void releaseBuffers() {
		int current = flowCounter;
		// Forms like ((a | b) << 1) - (a ^ b), (a & b) + (a | b) and (a ^ b) + ((a & b) << 1) each
		// equal a + b.
		int next = ((current | 9) << 1) - (current ^ 9);
		flowMirror = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
		if (header != null) {
			try {
				header.dispose();
			} finally {
				// Cleared in finally so a failing dispose leaves no reference to freed memory that
				// a later call would dispose again.
				header = null;
			}
			int counter = flowCounter;
			int step = (counter & 0x3f) + (counter | 0x3f);
			flowMirror = step % 128;
			boolean odd = step % 2 != 0;
		}
		if (pointerBuffer != null) {
			int mirror = flowMirror;
			int step = (mirror & 0x71) + (mirror | 0x71);
			flowCounter = step % 128;
			boolean odd = step % 2 != 0;
			try {
				pointerBuffer.dispose();
			} finally {
				pointerBuffer = null;
			}
			if (!odd) {
				throw null;
			}
		}
		if (valueBuffer != null) {
			int step = flowCounter + 122 - 1;
			flowMirror = step % 128;
			boolean odd = step % 2 != 0;
			try {
				valueBuffer.dispose();
			} finally {
				valueBuffer = null;
			}
			if (odd) {
				int trap = 14;
				trap = trap / 0;
			}
		}
		int counter = flowCounter;
		int last = (counter ^ 0x1b) + ((counter & 0x1b) << 1);
		flowMirror = last % 128;
		boolean odd = last % 2 != 0;
	}
	public void close() {
		int current = flowCounter;
		int next = (current & 0x3d) + (current | 0x3d);
		flowMirror = next % 128;
		boolean odd = next % 2 != 0;
		releaseBuffers();
		int after = flowMirror + 1;
		flowCounter = after % 128;
		if (after % 2 != 0) {
			return;
		}
		throw null;
	}
	/**
	 * Each call frees and reallocates all three buffers, so memory from an earlier call is never
	 * reused.
	 */
	public int readInt() throws IOException {
		int next = flowMirror + 61;
		flowCounter = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		if (header != null) {
			try {
				header.dispose();
			} finally {
				header = null;
			}
			int step = flowCounter + 105;
			flowMirror = step % 128;
			boolean odd = step % 2 != 0;
		}
		// Allocated before pointerBuffer, since that buffer stores this header's address.
		header = new TrackedMemory(Native.getNativeSize(int.class) * 1 + getPadding());
		if (pointerBuffer != null) {
			int counter = flowCounter;
			int step = (counter & 0x77) + (counter | 0x77);
			flowMirror = step % 128;
			boolean odd = step % 2 != 0;
			try {
				pointerBuffer.dispose();
			} finally {
				pointerBuffer = null;
			}
			if (odd) {
				int trap = 7;
				trap = trap / 0;
			}
			int after = flowMirror + 39;
			flowCounter = after % 128;
			boolean oddAfter = after % 2 != 0;
		}
		pointerBuffer = new TrackedMemory(Native.getNativeSize(long.class) * 1);
		// The header address plus offset() (76) goes here, and the int is read back from that same
		// offset; 76 + 4 bytes fits in the 4 + 107 = 111-byte header.
		pointerBuffer.setPointer(0L, new Pointer(Pointer.nativeValue(header) + offset()));
		if (valueBuffer != null) {
			int step = flowMirror + 55;
			flowCounter = step % 128;
			boolean odd = step % 2 != 0;
			try {
				valueBuffer.dispose();
			} finally {
				valueBuffer = null;
			}
		}
		// Holds pointerBuffer's address XOR the fixed key, so this buffer reaches header + 76 only
		// through pointerBuffer.
		valueBuffer = encoded(Pointer.nativeValue(pointerBuffer));
		NativeLibSix.library._VXTcgisUsrRw8jW8YWcEix(valueBuffer);
		// The header is read only after the native call returns.
		return header.getInt(offset());
	}
}
