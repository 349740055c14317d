/*
 * Sends a request's result through two channels. Delivery through a Poster is queued with post,
 * logged when it runs, and ends in deliverResult. The request's onResult callback is called
 * directly on the calling thread. The static initializer must fill the key table before decode can
 * run.
 */
package util.task;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import callback.Poster;
import callback.Result;

import util.logging.Logger;
import util.sdk.core.request.Request;
import util.sdk.strings.cipher.CharDecodeState;

public final class Dispatcher {
	private static final String className;
	
	static {
		initKeys();
		className = Dispatcher.class.getName();
	}
	
	private Dispatcher() {}
	
	public static <T> void dispatch(Poster<T> handler, 
													Request<T> request, Result<T> result) {
		// The two branches are independent: when both are non-null, onResult runs at once and the
		// Poster delivery follows later.
		if (handler != null)
			handler.post(() -> deliver(handler, result));
		
		if (request != null)
			request.onResult(result);
	}
	
	private static void deliver(Poster handler, Result ir) {
		Logger.logDebug(decode(TextUtils.indexOf("", '0', 0) + 5, ViewConfiguration.getPressedStateDuration() >> 16, (char) (13366 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))).intern(),
												decode(8 - ImageFormat.getBitsPerPixel(0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 4, (char) ((ViewConfiguration.getTouchSlop() >> 8) + 58734)).intern());
		
		handler.deliverResult(ir);
	}
	
	// XOR-decodes a slice of the key table into a string
	private static String decode(int length, int start, char seed) {
		// Holds CharDecodeState.lock because the loop counter is a shared static field. Each
		// output char is the key char at start plus i, XOR i times keySeed, XOR seed.
		synchronized (CharDecodeState.lock) {
			char[] chars = new char[length];
			
			for (CharDecodeState.index = 0; CharDecodeState.index < length; CharDecodeState.index++)
				chars[CharDecodeState.index] = (char) (keyChars[start + CharDecodeState.index]
								^ (CharDecodeState.index * keySeed)
								^ seed);
			
			return new String(chars);
		}
	}

  /**
   * Unlike dispatch, this calls only onResult and posts nothing.
   */
  public static <T> void deliver(Request<T> request, Result<T> result) {
    if (request != null) {
      request.onResult(result);
    }
  }

  static void initKeys() {
    keySeed = 4279503513377742786l;
    keyChars = new char[] {
    };
  }

  private static char[] keyChars;

  private static long keySeed;
}
