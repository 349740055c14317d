/*
 * Accepts a data-preparation request, checks that the session is enrollment-complete and the
 * arguments are present, decodes every string value of the JSON payload through Codec, and sends
 * it to the server on a new thread. The caller's callback is held in one instance field, which
 * requestData sets, reset clears and getCallback reads. ServerRequestTask hands results back
 * through the static dispatchSuccess and dispatchFailure bridges to notifySuccess and
 * notifyFailure. Those post to TaskRunner, and the posted task calls the callback only if it is
 * still set when it runs. Log text is rebuilt at run time from char tables by per-class decoders.
 */
package util.enrollment;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import api.DataPreparer;

import callback.ResponseCallback;

import app.enrollment.EnrollmentState;
import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import app.enrollment.StringDecoder;

import session.SessionProvider;

import common.Result;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import util.sdk.core.auth.AuthState;
import util.sdk.core.codec.Codec;
import util.codec.ByteUtils;
import util.logging.Logger;
import util.messaging.DataBlob;
import util.messaging.HttpResponse;
import util.messaging.ServerRequest;
import util.sdk.core.threading.TaskRunner;
import util.sdk.internal.strings.BlockCipher;
import util.sdk.internal.strings.CharDecodeState;
import util.sdk.internal.strings.XorDecodeState;

/**
 * Used as a lazy singleton through getInstance, so the callback field is shared by every caller of
 * that instance.
 */
public class EnrollmentDataPreparer implements DataPreparer {

	// Counters that only steer opaque branches.
	private static int flowCounter;
	/**
	 * Source chars for decodeString. The static block fills it through initStringTable before TAG
	 * is set, so it is in place before any decode.
	 */
	private static char[] stringTable;
	/**
	 * Fully qualified class name, returned by getTag.
	 */
	private static final String TAG;

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	public static EnrollmentDataPreparer instance;

	private static int flowState;

	/**
	 * Destination for the current request's result. A second requestData call replaces it, so a
	 * result still pending from the first request reaches the second callback.
	 */
	private ResponseCallback callback;

	static {
		flowState = 1;
		initStringTable();
		TAG = EnrollmentDataPreparer.class.getName();
		instance = null;
		// flowCounter is still its default 0 here, so flowState becomes 61.
		int step = flowCounter + 61;
		flowState = step % 128;
		int parity = step % 2;
	}

	private void requestData(String baseUrl, String userToken, JSONObject requestData,
			ResponseCallback callback) {
		// Stored before the enrollment check so that the ENROLLMENT_REQUIRED failure below can be
		// delivered through it.
		this.callback = callback;

		// When not enrolled, failure goes to the callback rather than being thrown, and no
		// validation or network call happens.
		if (!isEnrolled2()) {
			callback.onFailure(baseUrl, new ErrorResult(ErrorCode.ENROLLMENT_REQUIRED, 0, 0, null,
					decodeString(true, new int[]{}, "").intern(), null));
			int step = flowState + 105;
			flowCounter = step % 128;
			if (step % 2 == 0) {
				return;
			}
			throw null;
		}

		// Bad arguments surface synchronously as IllegalArgumentException in the caller's thread,
		// after the callback has already been stored.
		validateInput(baseUrl, userToken, requestData, callback);

		// Decoding rewrites the caller's JSONObject in place, and the same object is returned and
		// sent.
		JSONObject jsonObject = decodeFields(requestData);
		// Each request gets its own raw Thread, and its outcome arrives later through
		// dispatchSuccess or dispatchFailure.
		Thread t = new Thread(new ServerRequestTask(baseUrl, userToken, jsonObject));
		t.start();
		int step = flowCounter + 19;
		flowState = step % 128;
		int parity = step % 2;
	}

	/**
	 * Static accessor that lets the posted runnables read the private callback of a given
	 * preparer.
	 */
	static ResponseCallback getCallback(EnrollmentDataPreparer preparer) {
		int step = flowState + 29;
		flowCounter = step % 128;
		int parity = step % 2 != 0 ? 0 : 1;
		ResponseCallback result = preparer.callback;
		if (parity == 0) {
			int unused = 86 / 0;
		}
		return result;
	}

	static String getTag() {
		int step = flowState + 17;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			return TAG;
		}
		throw null;
	}

	/**
	 * Bridge from ServerRequestTask into the private notifyFailure.
	 */
	static void dispatchFailure(EnrollmentDataPreparer preparer, String url, ErrorResult result) {
		int step = flowCounter + 21;
		flowState = step % 128;
		int parity = step % 2 == 0 ? 1 : 0;
		preparer.notifyFailure(url, result);
		if (parity != 1) {
			return;
		}
		throw null;
	}

	/**
	 * Bridge from ServerRequestTask into the private notifySuccess.
	 */
	static void dispatchSuccess(EnrollmentDataPreparer preparer, String url, StringDecoder objParser) {
		int step = flowCounter + 35;
		flowState = step % 128;
		int parity = step % 2;
		preparer.notifySuccess(url, objParser);
		int nextStep = flowState + 59;
		flowCounter = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
		throw null;
	}

	/**
	 * Only writes a debug log entry and sets no instance state.
	 */
	public void initialize() {
		int step = flowState + 21;
		flowCounter = step % 128;
		int parity = step % 2;

		Logger.logDebug(decodeString(false, new int[]{}, "").intern(),
				decodeString(true, new int[]{}, "").intern());

		int nextStep = flowCounter + 47;
		flowState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	/**
	 * Public entry point, which logs and then delegates all checks and work to requestData.
	 */
	public void requestDataPreparation(String baseUrl, String userToken, JSONObject requestData, ResponseCallback callback) {
		int step = flowCounter + 65;
		flowState = step % 128;
		int parity = step % 2;

		Logger.logDebug(decodeString(false, new int[]{}, "").intern(),
				decodeString(false, new int[]{}, "").intern());

		requestData(baseUrl, userToken, requestData, callback);

		int nextStep = flowState + 61;
		flowCounter = nextStep % 128;
		if (nextStep % 2 == 0) {
			return;
		}
		int unused = 6 / 0;
	}

	public void reset() {
		int step = flowState + 43;
		flowCounter = step % 128;
		String tag;
		String message;
		if (step % 2 == 0) {
			tag = decodeString(false, new int[]{}, "").intern();
			message = decodeString(false, new int[]{}, "");
		} else {
			tag = decodeString(false, new int[]{}, "").intern();
			message = decodeString(false, new int[]{}, "");
		}
		Logger.logDebug(tag, message.intern());

		// Posted success or failure tasks that run after this see a null callback and skip
		// delivery.
		callback = null;
		int nextStep = flowCounter + 51;
		flowState = nextStep % 128;
		int nextParity = nextStep % 2;
	}

	/**
	 * Passes only if baseUrl and userToken are non-empty, requestData is non-null with a non-empty
	 * toString, and callback is non-null. An empty JSONObject passes because its toString is "{}",
	 * not "".
	 */
	private void validateInput(String baseUrl, String userToken, JSONObject requestData,
			ResponseCallback callback) {
		if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(userToken)) {
			int step = flowCounter + 121;
			flowState = step % 128;
			if (step % 2 == 0) {
				throw null;
			}
			if (requestData != null && !requestData.toString().equals("") && callback != null) {
				int nextStep = flowState + 25;
				flowCounter = nextStep % 128;
				int nextParity = nextStep % 2;
				return;
			}
		}
		throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
	}

	/**
	 * The context argument is ignored, and synchronization guarantees that at most one instance is
	 * created.
	 */
	public static synchronized EnrollmentDataPreparer getInstance(Context context) {
		int step = flowCounter + 81;
		flowState = step % 128;
		int parity = step % 2;

		if (instance == null) {
			instance = new EnrollmentDataPreparer();
		}

		EnrollmentDataPreparer result = instance;
		int nextStep = flowState + 3;
		flowCounter = nextStep % 128;
		int nextParity = nextStep % 2;
		return result;
	}

	// Decodes every string value in place, descending into nested objects.
	private JSONObject decodeFields(JSONObject jsonObject) {
		try {
			// put on an existing key only replaces its value, so the key set being iterated keeps
			// its size.
			Iterator<String> it = jsonObject.keys();

			while (true) {
				if (!it.hasNext()) {
					return jsonObject;
				}
				int step = flowCounter + 109;
				flowState = step % 128;
				int parity = step % 2;

				String field = it.next();
				Object obj = jsonObject.opt(field);

				if (obj instanceof String) {
					// Each string is turned into bytes by ByteUtils.toBytes, decoded by
					// Codec.instance, and rebuilt with the platform default charset.
					jsonObject.put(field, new String(Codec.instance.decode(ByteUtils.toBytes(jsonObject.getString(field)))));
				}

				// Nested objects are decoded recursively. Arrays, numbers and other values are
				// left unchanged.
				if (obj instanceof JSONObject) {
					int nestedStep = flowCounter + 19;
					flowState = nestedStep % 128;
					int nestedParity = nestedStep % 2;
					if (nestedParity != 0) {
						decodeFields((JSONObject) obj);
					} else {
						decodeFields((JSONObject) obj);
						throw null;
					}
				}

				int nextStep = flowState + 9;
				flowCounter = nextStep % 128;
				int nextParity = nextStep % 2;
			}
		} catch (JSONException e) {
			// Any JSON error during decoding is reported as IllegalArgumentException.
			throw new IllegalArgumentException(decodeString(false, new int[]{}, "").intern());
		}
	}

	// Rebuilds a string from the shared table: bit decoding, rotation, reversal and shift.
	private static String decodeString(boolean reverse, int[] params, String pattern) {
		try {
			// The pattern's bytes serve as one flag per output char in the first pass.
			byte[] bits = pattern != null ? pattern.getBytes("") : null;
			String result;
			// The lock guards the shared CharDecodeState.index that every loop below uses as its
			// counter.
			synchronized (CharDecodeState.lock) {
				int offset = params[0];
				int length = params[1];
				int shift = params[2];
				int rotation = params[3];
				char[] table = stringTable;
				char[] chars = new char[length];
				// Takes length chars of the table, starting at offset.
				System.arraycopy(table, offset, chars, 0, length);
				if (bits != null) {
					char[] decoded = new char[length];
					CharDecodeState.index = 0;
					char previous = '\0';
					while (CharDecodeState.index < length) {
						int i = CharDecodeState.index;
						// Each char becomes twice its value, plus its flag, minus the previous
						// output. For example, chars {5,8} with flags {1,0} give 11 and then
						// 16-11=5.
						if (bits[i] == 1) {
							decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
						} else {
							decoded[i] = (char) ((chars[i] << 1) - previous);
						}
						previous = decoded[i];
						CharDecodeState.index = i + 1;
					}
					chars = decoded;
				}
				// Moves the first rotation chars to the end. With length 5 and rotation 2, "abcde"
				// becomes "cdeab".
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					int split = length - rotation;
					System.arraycopy(copy, 0, chars, split, rotation);
					System.arraycopy(copy, rotation, chars, 0, split);
				}
				if (reverse) {
					char[] reversed = new char[length];
					CharDecodeState.index = 0;
					while (CharDecodeState.index < length) {
						int i = CharDecodeState.index;
						reversed[i] = chars[length - i - 1];
						CharDecodeState.index = i + 1;
					}
					chars = reversed;
				}
				// Subtracts the shift from every char.
				if (shift > 0) {
					CharDecodeState.index = 0;
					while (CharDecodeState.index < length) {
						int i = CharDecodeState.index;
						chars[i] -= params[2];
						CharDecodeState.index = i + 1;
					}
				}
				result = new String(chars);
			}
			return result;
		} catch (Throwable e) {
			// Rethrows whatever was caught, including checked encoding exceptions, without
			// wrapping it.
			throw sneakyThrow(e);
		}
	}

	private void notifySuccess(String url, StringDecoder objParser) {
		// The callback is read when the task runs on TaskRunner, not when it is posted.
		TaskRunner.getInstance().execute(new Runnable() {
			private static int flowState;
			private static long xorKey = 4220854523321433028L;
			private static int flowCounter = 1;
			private static char[] xorTable = {};

			private static String decodeXor(int length, int offset, char mask) {
				synchronized (XorDecodeState.lock) {
					char[] chars = new char[length];
					XorDecodeState.index = 0;
					while (true) {
						int i = XorDecodeState.index;
						if (i >= length) {
							return new String(chars);
						}
						// Output char i is table[offset+i] XOR (i times xorKey) XOR mask,
						// truncated to 16 bits.
						chars[i] = (char) (int) (xorTable[offset + i] ^ i * xorKey ^ mask);
						XorDecodeState.index = i + 1;
					}
				}
			}

			@Override
			public void run() {
				int step = flowState + 57;
				flowCounter = step % 128;
				int parity = step % 2;
				if (getCallback(EnrollmentDataPreparer.this) != null) {
					float maxVolume = AudioTrack.getMaxVolume();
					// The tag length is 3 plus the sign of the maximum volume, and its offset is
					// the scroll bar size shifted right by 8.
					int tagLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 3;
					int tagOffset = ViewConfiguration.getScrollBarSize() >> 8;
					long threadTime = SystemClock.currentThreadTimeMillis();
					String tag = decodeXor(tagLength, tagOffset,
							(char) (62237 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1))).intern();
					double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
					Logger.logDebug(tag,
							decodeXor(12 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
									TextUtils.indexOf("", '0', 0) + 5,
									(char) (-1 - ExpandableListView.getPackedPositionChild(0L))).intern());
					getCallback(EnrollmentDataPreparer.this).onSuccess(url, objParser);
				}
				int nextStep = flowCounter + 7;
				flowState = nextStep % 128;
				int nextParity = nextStep % 2;
			}
		});
		int step = flowState + 9;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			return;
		}
		int unused = 63 / 0;
	}

	private boolean isEnrolled2() {
		int step = flowState + 63;
		flowCounter = step % 128;
		if (step % 2 == 0) {
			// The session is cast to ClientSession. The result is true only when its state is
			// exactly ENROLLMENT_COMPLETE.
			EnrollmentState enrolled = ((ClientSession) SessionProvider.get()).isEnrolled();
			EnrollmentState suc = EnrollmentState.ENROLLMENT_COMPLETE;
			boolean result = true;
			if (enrolled != suc) {
				int nextStep = flowState + 101;
				flowCounter = nextStep % 128;
				int nextParity = nextStep % 2;
				result = false;
			}
			return result;
		}
		((ClientSession) SessionProvider.get()).isEnrolled();
		throw null;
	}

	private void notifyFailure(String url, ErrorResult result) {
		TaskRunner.getInstance().execute(new Runnable() {
			private static char key0 = '\u1b40';
			private static int flowCounter = 1;
			private static char key3 = '\u23e2';
			private static char key2 = '\uc2a1';
			private static int flowState;
			private static char key1 = '\ud655';

			// Block decryption of two chars at a time, 16 rounds.
			private static String decodeBlocks(String encoded, int length) {
				char[] input = encoded != null ? encoded.toCharArray() : null;
				synchronized (BlockCipher.lock) {
					// Input is consumed two chars per step, and the output is cut to the requested
					// length.
					char[] output = new char[input.length];
					BlockCipher.index = 0;
					char[] block = new char[2];
					while (true) {
						int i = BlockCipher.index;
						if (i >= input.length) {
							return new String(output, 0, length);
						}
						block[0] = input[i];
						block[1] = input[i + 1];
						// Each of the 16 rounds updates the second char and then the first, with
						// sum falling by 40503 per round.
						int sum = 58224;
						for (int round = 0; round < 16; round++) {
							// Because + binds tighter than ^, each update subtracts (b+sum) ^
							// ((b<<4)+keyA) ^ ((b>>>5)+keyB), where b is the other char.
							block[1] -= block[0] + sum ^ (block[0] << 4) + key0 ^ (block[0] >>> 5) + key1;
							block[0] -= block[1] + sum ^ (block[1] << 4) + key2 ^ (block[1] >>> 5) + key3;
							sum -= 40503;
						}
						int position = BlockCipher.index;
						output[position] = block[0];
						output[position + 1] = block[1];
						BlockCipher.index = position + 2;
					}
				}
			}

			@Override
			public void run() {
				int step = flowState + 57;
				flowCounter = step % 128;
				if (step % 2 != 0) {
					if (getCallback(EnrollmentDataPreparer.this) == null) {
						return;
					}
				} else {
					ResponseCallback current = getCallback(EnrollmentDataPreparer.this);
					int unused = 83 / 0;
					if (current == null) {
						return;
					}
				}
				// The lengths are 4 minus the caps mode and 12 minus the combined measured states.
				Logger.logDebug(decodeBlocks("", 4 - TextUtils.getCapsMode("", 0, 0)).intern(),
						decodeBlocks("", 12 - View.combineMeasuredStates(0, 0)).intern());
				getCallback(EnrollmentDataPreparer.this).onFailure(url, result);
				int nextStep = flowCounter + 29;
				flowState = nextStep % 128;
				int nextParity = nextStep % 2;
			}
		});
		int step = flowCounter + 9;
		flowState = step % 128;
		if (step % 2 != 0) {
			return;
		}
		throw null;
	}

	static void initStringTable() {
		stringTable = new char[]{};
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast lets the throwable pass unchanged, and the declared return type lets
		// callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

	/**
	 * Inner class, so it holds the outer preparer and passes it to the static dispatch bridges.
	 */
	final class ServerRequestTask implements Runnable {

		private static int flowState = 1;
		private static int flowCounter;
		private final String webServiceUrl;
		/**
		 * Holds the userToken passed to the constructor.
		 */
		private final String deviceId;
		private final JSONObject payload;

		ServerRequestTask(String url, String userToken, JSONObject requestData) {
			this.webServiceUrl = url;
			this.deviceId = userToken;
			this.payload = requestData;
		}

		@Override
		public void run() {
			// Blocking network call, which runs on the thread started by requestData.
			Result<HttpResponse> res = new ServerRequest(webServiceUrl, deviceId, payload).execute();

			if (res != null) {
				int current = flowState;
				// (x & 13) + (x | 13) equals x + 13. With flowState 1, step is 14.
				int step = (current & 0xd) + (current | 0xd);
				flowCounter = step % 128;
				int parity = step % 2;
				if (res.isSuccessful()) {
					int successStep = flowState + 101;
					flowCounter = successStep % 128;
					if (successStep % 2 == 0) {
						EnrollmentDataPreparer.getTag();
						// A successful result must be a DataBlob, whose text and data build the
						// StringDecoder passed on as success.
						DataBlob blob = (DataBlob) res.getResult();
						if (blob != null) {
							StringDecoder objParser = new StringDecoder(blob.getText(), blob.getData());
							EnrollmentDataPreparer.dispatchSuccess(EnrollmentDataPreparer.this, webServiceUrl, objParser);
						} else {
							// A success that carries no blob is still reported as a failure built
							// from the response.
							EnrollmentDataPreparer.dispatchFailure(EnrollmentDataPreparer.this, webServiceUrl, AuthState.toErrorResult(res));
							int failState = flowState;
							// ((x | 5) << 1) - (x ^ 5) equals x + 5.
							int failStep = ((failState | 5) << 1) - (failState ^ 5);
							flowCounter = failStep % 128;
							int failParity = failStep % 2;
						}
						int endState = flowCounter;
						// (x ^ 0x55) + ((x & 0x55) << 1) equals x + 85.
						int endStep = (endState ^ 0x55) + ((endState & 0x55) << 1);
						flowState = endStep % 128;
						int endParity = endStep % 2;
						return;
					}
					EnrollmentDataPreparer.getTag();
					DataBlob blob = (DataBlob) res.getResult();
					throw null;
				}
			}

			EnrollmentDataPreparer.getTag();
			// Reached both for a null result and for an unsuccessful one. In the null case, null
			// is what toErrorResult receives.
			EnrollmentDataPreparer.dispatchFailure(EnrollmentDataPreparer.this, webServiceUrl, AuthState.toErrorResult(res));
			int step = flowCounter + 74 - 1;
			flowState = step % 128;
			int parity = step % 2;
		}
	}
}
