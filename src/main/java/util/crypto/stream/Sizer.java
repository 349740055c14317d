/*
 * Maps a Header to an integer measurement defined by each implementation.
 */
package util.crypto.stream;

import util.core.encoding.primitives.Header;

public interface Sizer{
	int measure(Header header);
}
