/*
 * Builds each kind of Engine on demand and, when the class loads, records in a static map the key
 * that each kind reports. Every create method returns a new instance on each call. The buffer and
 * sized variants differ only in the number passed to their constructor.
 */
package util.h.xy.el.registry;

import java.util.HashMap;
import java.util.Map;

import util.h.xy.eb.Engine;
import util.h.xy.ed.BaseEngine;
import util.h.xy.ed.BufferEngine;
import util.h.xy.ed.DigestEngine;
import util.h.xy.ed.ListEngine;
import util.h.xy.ed.ReaderEngine;
import util.h.xy.ed.SizedEngine;
import util.h.xy.ed.StreamEngine;
import util.h.xy.ed.WriterEngine;

public final class EngineFactory {

	/**
	 * Raw map from Engine.getKey() to a fresh anonymous object. If two engines report equal keys,
	 * only the entry from the last put remains.
	 */
	private static final Map engines = new HashMap<>();

	static {
		// Each engine constructor runs during class initialization, so a constructor that throws
		// makes loading EngineFactory fail with ExceptionInInitializerError.
		engines.put(createListEngine().getKey(), new Object() {});
		engines.put(createBaseEngine().getKey(), new Object() {});
		engines.put(createReaderEngine().getKey(), new Object() {});
		engines.put(createDigestEngine().getKey(), new Object() {});
		engines.put(createStreamEngine().getKey(), new Object() {});
		engines.put(createWriterEngine().getKey(), new Object() {});
		engines.put(createBuffer224().getKey(), new Object() {});
		engines.put(createBuffer256().getKey(), new Object() {});
		engines.put(createBuffer384().getKey(), new Object() {});
		engines.put(createBuffer512().getKey(), new Object() {});
		engines.put(createSizedEngine128().getKey(), new Object() {});
		engines.put(createSizedEngine256().getKey(), new Object() {});

	}

	/**
	 * Passes 384 to BufferEngine. The 224, 256 and 512 variants follow the same pattern.
	 */
	public static Engine createBuffer384() {
		return new BufferEngine(384);
	}

	public static Engine createBuffer224() {
		return new BufferEngine(224);
	}

	public static Engine createWriterEngine() {
		return new WriterEngine();
	}

	/**
	 * SizedEngine is built the same way, with 256 here and 128 below.
	 */
	public static Engine createSizedEngine256() {
		return new SizedEngine(256);
	}

	public static Engine createReaderEngine() {
		return new ReaderEngine();
	}

	public static Engine createBaseEngine() {
		return new BaseEngine();
	}

	public static Engine createSizedEngine128() {
		return new SizedEngine(128);
	}

	public static Engine createDigestEngine() {
		return new DigestEngine();
	}

	public static Engine createListEngine() {
		return new ListEngine();
	}

	public static Engine createBuffer512() {
		return new BufferEngine(512);
	}

	public static Engine createStreamEngine() {
		return new StreamEngine();
	}

	public static Engine createBuffer256() {
		return new BufferEngine(256);
	}

}
