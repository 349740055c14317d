/*
 * Holds static data for reading styled attributes: int constants that name positions, and int
 * arrays that list attribute ids. The class has no methods and no instance state, so callers read
 * its fields directly. The 261 position constants are compile-time constants with values from 0 to
 * 64, and many values repeat. The 130 arrays are built together when the class is initialized.
 * Every array lists its ids in strictly ascending order, so in any array that mixes the two
 * magnitudes seen here, the ids near 16.8 million come before those near 2.13 billion. A position
 * constant only means something together with the array it indexes, and this file records no
 * pairing between them.
 */
package app.ids;

/**
 * Attribute id sets used for reading styled attributes, and the index constants that go with them.
 */

public final class ResourceIds {

	/**
	 * Each ATTR_INDEX field is a static final int set from a literal, which makes it a
	 * compile-time constant: javac copies the number into every class that reads it. After one of
	 * these values changes, every reader must be recompiled or it keeps using the old number.
	 * Reading such a constant also does not initialize this class, so it never causes the arrays
	 * below to be built.
	 */
	public static final int ATTR_INDEX_1 = 1;

	/**
	 * A position is usable only with an array longer than its value, so 32 needs at least 33
	 * elements. ATTR_SET_1 has 29 elements (positions 0 to 28), so position 32 would throw
	 * ArrayIndexOutOfBoundsException there, while ATTR_SET_26, with 42 elements, can take it.
	 */
	public static final int ATTR_INDEX_2 = 32;

	/**
	 * Values repeat across constants: this one and ATTR_INDEX_7 both equal 2. A constant's value
	 * therefore does not identify it, and searching the code for a number finds several constants.
	 */
	public static final int ATTR_INDEX_3 = 2;

	public static final int ATTR_INDEX_4 = 6;

	public static final int ATTR_INDEX_5 = 5;

	public static final int ATTR_INDEX_6 = 23;

	public static final int ATTR_INDEX_7 = 2;

	public static final int ATTR_INDEX_8 = 33;

	public static final int ATTR_INDEX_9 = 7;

	public static final int ATTR_INDEX_10 = 6;

	public static final int ATTR_INDEX_11 = 24;

	public static final int ATTR_INDEX_12 = 3;

	public static final int ATTR_INDEX_13 = 34;

	public static final int ATTR_INDEX_14 = 8;

	public static final int ATTR_INDEX_15 = 7;

	public static final int ATTR_INDEX_16 = 25;

	public static final int ATTR_INDEX_17 = 4;

	public static final int ATTR_INDEX_18 = 35;

	public static final int ATTR_INDEX_19 = 9;

	public static final int ATTR_INDEX_20 = 26;

	public static final int ATTR_INDEX_21 = 5;

	public static final int ATTR_INDEX_22 = 36;

	public static final int ATTR_INDEX_23 = 27;

	public static final int ATTR_INDEX_24 = 6;

	public static final int ATTR_INDEX_25 = 37;

	/**
	 * Position 0 is the first element of an array. Even 0 is out of range for the empty
	 * ATTR_SET_4.
	 */
	public static final int ATTR_INDEX_26 = 0;

	public static final int ATTR_INDEX_27 = 28;

	public static final int ATTR_INDEX_28 = 7;

	public static final int ATTR_INDEX_29 = 39;

	public static final int ATTR_INDEX_30 = 1;

	public static final int ATTR_INDEX_31 = 29;

	public static final int ATTR_INDEX_32 = 8;

	public static final int ATTR_INDEX_33 = 40;

	public static final int ATTR_INDEX_34 = 2;

	public static final int ATTR_INDEX_35 = 30;

	public static final int ATTR_INDEX_36 = 9;

	public static final int ATTR_INDEX_37 = 41;

	public static final int ATTR_INDEX_38 = 3;

	public static final int ATTR_INDEX_39 = 31;

	public static final int ATTR_INDEX_40 = 10;

	public static final int ATTR_INDEX_41 = 4;

	public static final int ATTR_INDEX_42 = 32;

	public static final int ATTR_INDEX_43 = 11;

	public static final int ATTR_INDEX_44 = 0;

	public static final int ATTR_INDEX_45 = 5;

	public static final int ATTR_INDEX_46 = 33;

	public static final int ATTR_INDEX_47 = 12;

	public static final int ATTR_INDEX_48 = 1;

	public static final int ATTR_INDEX_49 = 6;

	public static final int ATTR_INDEX_50 = 34;

	public static final int ATTR_INDEX_51 = 13;

	public static final int ATTR_INDEX_52 = 2;

	public static final int ATTR_INDEX_53 = 7;

	public static final int ATTR_INDEX_54 = 35;

	public static final int ATTR_INDEX_55 = 14;

	public static final int ATTR_INDEX_56 = 3;

	public static final int ATTR_INDEX_57 = 8;

	public static final int ATTR_INDEX_58 = 0;

	public static final int ATTR_INDEX_59 = 36;

	public static final int ATTR_INDEX_60 = 15;

	public static final int ATTR_INDEX_61 = 4;

	public static final int ATTR_INDEX_62 = 9;

	public static final int ATTR_INDEX_63 = 1;

	public static final int ATTR_INDEX_64 = 37;

	public static final int ATTR_INDEX_65 = 16;

	public static final int ATTR_INDEX_66 = 5;

	public static final int ATTR_INDEX_67 = 0;

	public static final int ATTR_INDEX_68 = 2;

	public static final int ATTR_INDEX_69 = 38;

	public static final int ATTR_INDEX_70 = 6;

	/**
	 * This constant and ATTR_INDEX_72 on the next field are both 0. The numeric suffix in a name
	 * says nothing about the position it holds: ATTR_INDEX_72 reads position 0, not position 72.
	 */
	public static final int ATTR_INDEX_71 = 0;

	public static final int ATTR_INDEX_72 = 0;

	public static final int ATTR_INDEX_73 = 3;

	public static final int ATTR_INDEX_74 = 39;

	public static final int ATTR_INDEX_75 = 1;

	public static final int ATTR_INDEX_76 = 1;

	public static final int ATTR_INDEX_77 = 4;

	public static final int ATTR_INDEX_78 = 40;

	public static final int ATTR_INDEX_79 = 3;

	public static final int ATTR_INDEX_80 = 2;

	public static final int ATTR_INDEX_81 = 2;

	public static final int ATTR_INDEX_82 = 5;

	public static final int ATTR_INDEX_83 = 41;

	public static final int ATTR_INDEX_84 = 0;

	public static final int ATTR_INDEX_85 = 3;

	public static final int ATTR_INDEX_86 = 3;

	public static final int ATTR_INDEX_87 = 6;

	public static final int ATTR_INDEX_88 = 42;

	public static final int ATTR_INDEX_89 = 0;

	public static final int ATTR_INDEX_90 = 1;

	public static final int ATTR_INDEX_91 = 4;

	public static final int ATTR_INDEX_92 = 7;

	public static final int ATTR_INDEX_93 = 43;

	public static final int ATTR_INDEX_94 = 1;

	public static final int ATTR_INDEX_95 = 5;

	public static final int ATTR_INDEX_96 = 0;

	public static final int ATTR_INDEX_97 = 8;

	public static final int ATTR_INDEX_98 = 44;

	public static final int ATTR_INDEX_99 = 2;

	public static final int ATTR_INDEX_100 = 0;

	public static final int ATTR_INDEX_101 = 0;

	public static final int ATTR_INDEX_102 = 6;

	public static final int ATTR_INDEX_103 = 9;

	public static final int ATTR_INDEX_104 = 45;

	public static final int ATTR_INDEX_105 = 3;

	public static final int ATTR_INDEX_106 = 1;

	public static final int ATTR_INDEX_107 = 10;

	public static final int ATTR_INDEX_108 = 10;

	public static final int ATTR_INDEX_109 = 46;

	public static final int ATTR_INDEX_110 = 4;

	public static final int ATTR_INDEX_111 = 2;

	public static final int ATTR_INDEX_112 = 0;

	public static final int ATTR_INDEX_113 = 11;

	public static final int ATTR_INDEX_114 = 0;

	public static final int ATTR_INDEX_115 = 12;

	public static final int ATTR_INDEX_116 = 47;

	public static final int ATTR_INDEX_117 = 5;

	public static final int ATTR_INDEX_118 = 1;

	public static final int ATTR_INDEX_119 = 1;

	public static final int ATTR_INDEX_120 = 14;

	public static final int ATTR_INDEX_121 = 48;

	public static final int ATTR_INDEX_122 = 6;

	public static final int ATTR_INDEX_123 = 2;

	public static final int ATTR_INDEX_124 = 0;

	public static final int ATTR_INDEX_125 = 2;

	public static final int ATTR_INDEX_126 = 49;

	public static final int ATTR_INDEX_127 = 7;

	public static final int ATTR_INDEX_128 = 3;

	public static final int ATTR_INDEX_129 = 1;

	public static final int ATTR_INDEX_130 = 3;

	public static final int ATTR_INDEX_131 = 0;

	public static final int ATTR_INDEX_132 = 50;

	public static final int ATTR_INDEX_133 = 8;

	public static final int ATTR_INDEX_134 = 4;

	public static final int ATTR_INDEX_135 = 4;

	public static final int ATTR_INDEX_136 = 51;

	public static final int ATTR_INDEX_137 = 9;

	public static final int ATTR_INDEX_138 = 5;

	public static final int ATTR_INDEX_139 = 0;

	public static final int ATTR_INDEX_140 = 5;

	public static final int ATTR_INDEX_141 = 0;

	public static final int ATTR_INDEX_142 = 52;

	public static final int ATTR_INDEX_143 = 10;

	public static final int ATTR_INDEX_144 = 6;

	public static final int ATTR_INDEX_145 = 1;

	public static final int ATTR_INDEX_146 = 6;

	public static final int ATTR_INDEX_147 = 1;

	public static final int ATTR_INDEX_148 = 53;

	public static final int ATTR_INDEX_149 = 11;

	public static final int ATTR_INDEX_150 = 7;

	public static final int ATTR_INDEX_151 = 7;

	public static final int ATTR_INDEX_152 = 2;

	public static final int ATTR_INDEX_153 = 54;

	public static final int ATTR_INDEX_154 = 12;

	public static final int ATTR_INDEX_155 = 8;

	public static final int ATTR_INDEX_156 = 0;

	public static final int ATTR_INDEX_157 = 8;

	public static final int ATTR_INDEX_158 = 3;

	/**
	 * 57 needs an array of at least 58 elements. Only the six arrays listed at ATTR_INDEX_200 are
	 * that long.
	 */
	public static final int ATTR_INDEX_159 = 57;

	public static final int ATTR_INDEX_160 = 13;

	public static final int ATTR_INDEX_161 = 9;

	public static final int ATTR_INDEX_162 = 1;

	public static final int ATTR_INDEX_163 = 9;

	public static final int ATTR_INDEX_164 = 4;

	public static final int ATTR_INDEX_165 = 58;

	public static final int ATTR_INDEX_166 = 14;

	public static final int ATTR_INDEX_167 = 10;

	public static final int ATTR_INDEX_168 = 5;

	public static final int ATTR_INDEX_169 = 59;

	public static final int ATTR_INDEX_170 = 15;

	public static final int ATTR_INDEX_171 = 11;

	public static final int ATTR_INDEX_172 = 0;

	public static final int ATTR_INDEX_173 = 0;

	public static final int ATTR_INDEX_174 = 6;

	public static final int ATTR_INDEX_175 = 60;

	public static final int ATTR_INDEX_176 = 16;

	public static final int ATTR_INDEX_177 = 12;

	public static final int ATTR_INDEX_178 = 1;

	public static final int ATTR_INDEX_179 = 1;

	public static final int ATTR_INDEX_180 = 7;

	public static final int ATTR_INDEX_181 = 61;

	public static final int ATTR_INDEX_182 = 17;

	public static final int ATTR_INDEX_183 = 13;

	public static final int ATTR_INDEX_184 = 2;

	public static final int ATTR_INDEX_185 = 2;

	public static final int ATTR_INDEX_186 = 8;

	public static final int ATTR_INDEX_187 = 62;

	public static final int ATTR_INDEX_188 = 18;

	public static final int ATTR_INDEX_189 = 14;

	public static final int ATTR_INDEX_190 = 3;

	public static final int ATTR_INDEX_191 = 9;

	public static final int ATTR_INDEX_192 = 63;

	public static final int ATTR_INDEX_193 = 0;

	public static final int ATTR_INDEX_194 = 19;

	public static final int ATTR_INDEX_195 = 0;

	public static final int ATTR_INDEX_196 = 15;

	public static final int ATTR_INDEX_197 = 0;

	public static final int ATTR_INDEX_198 = 4;

	public static final int ATTR_INDEX_199 = 10;

	/**
	 * 64 is the largest position held by any constant here. Only six arrays are long enough for
	 * it: ATTR_SET_18 (127 ids), ATTR_SET_35 (124), ATTR_SET_38 (122), ATTR_SET_36 (115),
	 * ATTR_SET_60 (76) and ATTR_SET_120 (65). In ATTR_SET_120, 64 is exactly the final position.
	 */
	public static final int ATTR_INDEX_200 = 64;

	public static final int ATTR_INDEX_201 = 1;

	public static final int ATTR_INDEX_202 = 20;

	public static final int ATTR_INDEX_203 = 1;

	public static final int ATTR_INDEX_204 = 16;

	public static final int ATTR_INDEX_205 = 1;

	public static final int ATTR_INDEX_206 = 5;

	public static final int ATTR_INDEX_207 = 11;

	public static final int ATTR_INDEX_208 = 21;

	public static final int ATTR_INDEX_209 = 19;

	public static final int ATTR_INDEX_210 = 2;

	public static final int ATTR_INDEX_211 = 6;

	public static final int ATTR_INDEX_212 = 12;

	public static final int ATTR_INDEX_213 = 0;

	public static final int ATTR_INDEX_214 = 22;

	public static final int ATTR_INDEX_215 = 20;

	public static final int ATTR_INDEX_216 = 9;

	public static final int ATTR_INDEX_217 = 13;

	public static final int ATTR_INDEX_218 = 1;

	public static final int ATTR_INDEX_219 = 23;

	public static final int ATTR_INDEX_220 = 0;

	public static final int ATTR_INDEX_221 = 0;

	public static final int ATTR_INDEX_222 = 10;

	public static final int ATTR_INDEX_223 = 14;

	public static final int ATTR_INDEX_224 = 2;

	public static final int ATTR_INDEX_225 = 24;

	public static final int ATTR_INDEX_226 = 0;

	public static final int ATTR_INDEX_227 = 1;

	public static final int ATTR_INDEX_228 = 15;

	public static final int ATTR_INDEX_229 = 25;

	public static final int ATTR_INDEX_230 = 0;

	public static final int ATTR_INDEX_231 = 1;

	public static final int ATTR_INDEX_232 = 16;

	public static final int ATTR_INDEX_233 = 26;

	public static final int ATTR_INDEX_234 = 1;

	public static final int ATTR_INDEX_235 = 2;

	public static final int ATTR_INDEX_236 = 0;

	public static final int ATTR_INDEX_237 = 17;

	public static final int ATTR_INDEX_238 = 27;

	public static final int ATTR_INDEX_239 = 1;

	public static final int ATTR_INDEX_240 = 0;

	public static final int ATTR_INDEX_241 = 18;

	public static final int ATTR_INDEX_242 = 28;

	public static final int ATTR_INDEX_243 = 1;

	public static final int ATTR_INDEX_244 = 2;

	public static final int ATTR_INDEX_245 = 1;

	public static final int ATTR_INDEX_246 = 19;

	public static final int ATTR_INDEX_247 = 29;

	public static final int ATTR_INDEX_248 = 2;

	public static final int ATTR_INDEX_249 = 2;

	public static final int ATTR_INDEX_250 = 20;

	public static final int ATTR_INDEX_251 = 30;

	public static final int ATTR_INDEX_252 = 0;

	public static final int ATTR_INDEX_253 = 3;

	public static final int ATTR_INDEX_254 = 3;

	public static final int ATTR_INDEX_255 = 21;

	public static final int ATTR_INDEX_256 = 0;

	public static final int ATTR_INDEX_257 = 31;

	public static final int ATTR_INDEX_258 = 1;

	public static final int ATTR_INDEX_259 = 4;

	public static final int ATTR_INDEX_260 = 4;

	/**
	 * This is the last position constant. Its value 22 fits any array of 23 or more elements.
	 * ATTR_SET_81 and ATTR_SET_91 have exactly 23, so 22 is their final position.
	 */
	public static final int ATTR_INDEX_261 = 22;

	/**
	 * Each array field is final only as a reference: its elements stay writable. Every reader gets
	 * the same array object, so a write through any reference changes what all later readers see.
	 * This set has 29 ids in ascending order, at positions 0 to 28. Inserting or removing an id
	 * shifts every later position by one, so any position constant pointing past that spot would
	 * then read a different id.
	 */
	public static final int[] ATTR_SET_1 = new int[] {
			2130968648, 2130968655, 2130968656, 2130968895, 2130968896, 2130968897, 2130968898, 2130968899,
			2130968900, 2130968939, 2130968958, 2130968959, 2130968983, 2130969075, 2130969082, 2130969090,
			2130969091, 2130969094, 2130969114, 2130969132, 2130969258, 2130969347, 2130969399, 2130969407,
			2130969408, 2130969642, 2130969646, 2130969752, 2130969764
	};

	/**
	 * This set has one element, so position 0 is its only valid index. The same id is also
	 * position 0 of ATTR_SET_40 and of ATTR_SET_62.
	 */
	public static final int[] ATTR_SET_2 = new int[] {
			16842931
	};

	/**
	 * This id is also position 0 of ATTR_SET_25, but in ATTR_SET_120 it sits at position 3. Where
	 * an id sits depends on which array holds it, so a position taken from one array cannot be
	 * reused with another.
	 */
	public static final int[] ATTR_SET_3 = new int[] {
			16843071
	};

	/**
	 * This array is empty. Its length is 0, so every index, including 0, throws
	 * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. It is still a non-null
	 * object, so code that iterates over it needs no null check.
	 */
	public static final int[] ATTR_SET_4 = new int[] {
	};

	public static final int[] ATTR_SET_5 = new int[] {
			2130968648, 2130968655, 2130968855, 2130969075, 2130969646, 2130969764
	};

	public static final int[] ATTR_SET_6 = new int[] {
			2130969004, 2130969120
	};

	/**
	 * This set has eight ids: one of the smaller magnitude at position 0, then seven larger ones
	 * at positions 1 to 7. Because the order is ascending, the smaller magnitude comes first in
	 * every set that has both.
	 */
	public static final int[] ATTR_SET_7 = new int[] {
			16842994, 2130968708, 2130968709, 2130969246, 2130969247, 2130969343, 2130969473, 2130969485
	};

	/**
	 * This set has the same six ids, in the same order, as ATTR_SET_111, but the two fields hold
	 * separate array objects. Comparing them with == gives false, while Arrays.equals gives true,
	 * and writing into one leaves the other unchanged.
	 */
	public static final int[] ATTR_SET_8 = new int[] {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] ATTR_SET_9 = new int[] {
			16842960, 16843161
	};

	public static final int[] ATTR_SET_10 = new int[] {
			16843161, 16843849, 16843850, 16843851
	};

	public static final int[] ATTR_SET_11 = new int[] {
			16842964, 16843919, 16844096, 2130968983, 2130969005, 2130969236, 2130969237, 2130969636
	};

	public static final int[] ATTR_SET_12 = new int[] {
			2130969630, 2130969631, 2130969633, 2130969634
	};

	public static final int[] ATTR_SET_13 = new int[] {
			2130969233, 2130969234
	};

	public static final int[] ATTR_SET_14 = new int[] {
			16843033, 2130969621, 2130969750, 2130969751
	};

	public static final int[] ATTR_SET_15 = new int[] {
			16843074, 2130969745, 2130969746, 2130969747
	};

	public static final int[] ATTR_SET_16 = new int[] {
			16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};

	public static final int[] ATTR_SET_17 = new int[] {
			16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968967, 2130968968,
			2130968969, 2130968970, 2130968972, 2130968973, 2130968974, 2130968975, 2130968986, 2130969032,
			2130969054, 2130969063, 2130969156, 2130969239, 2130969687, 2130969721
	};

	/**
	 * At 127 ids, positions 0 to 126, this is the longest set here. The two smaller ids take
	 * positions 0 and 1, so 2130968578 is at position 2. The ascending run then skips 2130968591,
	 * which puts 2130968590 at position 14 and 2130968592 at position 15. Counting on in rows of
	 * eight, position 32 holds 2130968609.
	 */
	public static final int[] ATTR_SET_18 = new int[] {
			16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
			2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
			2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
			2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
			2130968609, 2130968610, 2130968615, 2130968619, 2130968620, 2130968621, 2130968622, 2130968640,
			2130968683, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968711, 2130968712,
			2130968803, 2130968812, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868,
			2130968869, 2130968876, 2130968877, 2130968884, 2130968910, 2130968954, 2130968955, 2130968956,
			2130968960, 2130968962, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130969090,
			2130969107, 2130969242, 2130969243, 2130969244, 2130969245, 2130969248, 2130969249, 2130969250,
			2130969251, 2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969372, 2130969373,
			2130969374, 2130969398, 2130969400, 2130969415, 2130969417, 2130969418, 2130969419, 2130969451,
			2130969454, 2130969455, 2130969456, 2130969609, 2130969610, 2130969654, 2130969698, 2130969700,
			2130969701, 2130969702, 2130969704, 2130969705, 2130969706, 2130969707, 2130969715, 2130969716,
			2130969766, 2130969767, 2130969768, 2130969769, 2130969812, 2130969826, 2130969827, 2130969828,
			2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835
	};

	public static final int[] ATTR_SET_19 = new int[] {
			2130968649, 2130968659, 2130968661, 2130969092, 2130969293, 2130969353, 2130969811
	};

	public static final int[] ATTR_SET_20 = new int[] {
			16843065, 2130969080, 2130969115, 2130969304, 2130969466, 2130969468, 2130969777, 2130969780,
			2130969782
	};

	public static final int[] ATTR_SET_21 = new int[] {
			2130968657, 2130968983, 2130969017, 2130969018, 2130969019, 2130969020, 2130969021, 2130969083,
			2130969365, 2130969367, 2130969368
	};

	public static final int[] ATTR_SET_22 = new int[] {
			2130969127
	};

	public static final int[] ATTR_SET_23 = new int[] {
			16843039, 16843840, 2130968657, 2130968670, 2130968671, 2130968672, 2130968673, 2130968674,
			2130968676, 2130968677, 2130968678, 2130969069, 2130969365, 2130969367, 2130969368, 2130969371,
			2130969460, 2130969463
	};

	public static final int[] ATTR_SET_24 = new int[] {
			2130968623
	};

	public static final int[] ATTR_SET_25 = new int[] {
			16843071, 16843072, 2130968781, 2130968782, 2130968783, 2130968785, 2130968786, 2130968787,
			2130968901, 2130968902, 2130968904, 2130968905, 2130968907
	};

	/**
	 * This set has 42 ids. The seven smaller ones fill positions 0 to 6, and the larger ones run
	 * from position 7 (2130968806) to position 41 (2130969726).
	 */
	public static final int[] ATTR_SET_26 = new int[] {
			16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968806, 2130968807,
			2130968810, 2130968811, 2130968813, 2130968814, 2130968815, 2130968817, 2130968818, 2130968819,
			2130968820, 2130968821, 2130968822, 2130968823, 2130968828, 2130968829, 2130968830, 2130968832,
			2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968996,
			2130969081, 2130969095, 2130969099, 2130969433, 2130969460, 2130969463, 2130969470, 2130969717,
			2130969726
	};

	public static final int[] ATTR_SET_27 = new int[] {
			2130968805, 2130968824, 2130968825, 2130968826, 2130969457, 2130969486, 2130969487
	};

	public static final int[] ATTR_SET_28 = new int[] {
			2130969116, 2130969118, 2130969119
	};

	public static final int[] ATTR_SET_29 = new int[] {
			2130968844, 2130968847
	};

	public static final int[] ATTR_SET_30 = new int[] {
			2130968845, 2130969285, 2130969458
	};

	public static final int[] ATTR_SET_31 = new int[] {
			2130968859, 2130968860, 2130968908, 2130969007, 2130969008, 2130969009, 2130969010, 2130969011,
			2130969012, 2130969013, 2130969016, 2130969065, 2130969296, 2130969441, 2130969443, 2130969637,
			2130969752, 2130969754, 2130969755, 2130969765
	};

	public static final int[] ATTR_SET_32 = new int[] {
			2130969168, 2130969169
	};

	public static final int[] ATTR_SET_33 = new int[] {
			16843173, 16843551, 16844359, 2130968624, 2130969152
	};

	public static final int[] ATTR_SET_34 = new int[] {
			16843015, 2130968706, 2130968713, 2130968714
	};

	/**
	 * This set has 124 ids, positions 0 to 123. Its first 13 positions (0 to 12) match
	 * ATTR_SET_38. At position 13 the two differ, 16843551 here against 16843189 there, so from
	 * that point on the same position reads different ids in the two sets.
	 */
	public static final int[] ATTR_SET_35 = new int[] {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968629, 2130968630,
			2130968665, 2130968666, 2130968667, 2130968799, 2130968890, 2130968891, 2130968966, 2130969034,
			2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042,
			2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049, 2130969050, 2130969051,
			2130969052, 2130969071, 2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175,
			2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183,
			2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189, 2130969190, 2130969191,
			2130969192, 2130969193, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
			2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207,
			2130969208, 2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215,
			2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227,
			2130969228, 2130969231, 2130969235, 2130969337, 2130969338, 2130969380, 2130969387, 2130969396,
			2130969409, 2130969410, 2130969411, 2130969785, 2130969787, 2130969789, 2130969817
	};

	/**
	 * This set has 115 ids, positions 0 to 114. It differs from ATTR_SET_35 as early as position 1
	 * (16842965 here, 16842960 there), even though the two share long later runs starting at
	 * 2130969170.
	 */
	public static final int[] ATTR_SET_36 = new int[] {
			16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968665, 2130968666, 2130968667,
			2130968799, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968887, 2130968890,
			2130968891, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040,
			2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969048, 2130969049,
			2130969050, 2130969051, 2130969052, 2130969071, 2130969162, 2130969170, 2130969171, 2130969172,
			2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179, 2130969180,
			2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
			2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
			2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
			2130969213, 2130969214, 2130969215, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224,
			2130969225, 2130969226, 2130969227, 2130969228, 2130969231, 2130969232, 2130969235
	};

	public static final int[] ATTR_SET_37 = new int[] {
			2130968893, 2130969392
	};

	/**
	 * This set has 122 ids, positions 0 to 121. Compared with ATTR_SET_35, it inserts 16843189 and
	 * 16843190 at positions 13 and 14, which pushes every later shared id two or more positions
	 * further along.
	 */
	public static final int[] ATTR_SET_38 = new int[] {
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130968629, 2130968630, 2130968665, 2130968666, 2130968667, 2130968799, 2130968886, 2130968890,
			2130968891, 2130968953, 2130968966, 2130969034, 2130969035, 2130969036, 2130969037, 2130969038,
			2130969039, 2130969040, 2130969041, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046,
			2130969048, 2130969049, 2130969050, 2130969051, 2130969052, 2130969071, 2130969170, 2130969171,
			2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178, 2130969179,
			2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
			2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
			2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
			2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969212, 2130969213,
			2130969214, 2130969215, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225,
			2130969226, 2130969227, 2130969228, 2130969231, 2130969235, 2130969337, 2130969338, 2130969380,
			2130969387, 2130969396, 2130969411, 2130969787, 2130969789
	};

	public static final int[] ATTR_SET_39 = new int[] {
			2130969151, 2130969635
	};

	public static final int[] ATTR_SET_40 = new int[] {
			16842931, 2130969165, 2130969166, 2130969167, 2130969216, 2130969229, 2130969230
	};

	public static final int[] ATTR_SET_41 = new int[] {
			2130968638, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968940,
			2130968941, 2130968942, 2130969302
	};

	public static final int[] ATTR_SET_42 = new int[] {
			2130968636, 2130968637, 2130968662, 2130968862, 2130968971, 2130969068, 2130969608, 2130969733
	};

	public static final int[] ATTR_SET_43 = new int[] {
			2130968858, 2130968983, 2130969014, 2130969081, 2130969470, 2130969483
	};

	public static final int[] ATTR_SET_44 = new int[] {
			2130968668, 2130968669
	};

	public static final int[] ATTR_SET_45 = new int[] {
			16842766, 2130968657, 2130968658, 2130968682, 2130968983, 2130968996, 2130969022, 2130969023,
			2130969081, 2130969093, 2130969295, 2130969405, 2130969433, 2130969460, 2130969463, 2130969470,
			2130969805
	};

	public static final int[] ATTR_SET_46 = new int[] {
			2130968668
	};

	public static final int[] ATTR_SET_47 = new int[] {
			2130969141, 2130969240
	};

	public static final int[] ATTR_SET_48 = new int[] {
			2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969060, 2130969061
	};

	public static final int[] ATTR_SET_49 = new int[] {
			16844082, 16844083, 16844095, 16844143, 16844144, 2130969053, 2130969062, 2130969063, 2130969064,
			2130969794
	};

	public static final int[] ATTR_SET_50 = new int[] {
			16843017, 16843264, 2130969066
	};

	public static final int[] ATTR_SET_51 = new int[] {
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051
	};

	public static final int[] ATTR_SET_52 = new int[] {
			16843173, 16844052
	};

	public static final int[] ATTR_SET_53 = new int[] {
			2130968626, 2130968679, 2130968699, 2130968909, 2130968930, 2130969108, 2130969109, 2130969110,
			2130969111, 2130969363, 2130969435, 2130969436, 2130969437, 2130969819
	};

	public static final int[] ATTR_SET_54 = new int[] {
			2130969365, 2130969367, 2130969368, 2130969371
	};

	public static final int[] ATTR_SET_55 = new int[] {
			16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130968932, 2130969067, 2130969337, 2130969339, 2130969785, 2130969787,
			2130969789
	};

	/**
	 * This set has 21 ids. Positions 0 to 15 match ATTR_SET_58 exactly. At position 16 this set
	 * holds 2130969821, while ATTR_SET_58 holds 2130969820, and every later position is offset by
	 * one, so index 20 reads 2130969825 here but 2130969824 there.
	 */
	public static final int[] ATTR_SET_56 = new int[] {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968932, 2130969067, 2130969337, 2130969339, 2130969787, 2130969789, 2130969821,
			2130969822, 2130969823, 2130969824, 2130969825
	};

	public static final int[] ATTR_SET_57 = new int[] {
			2130968932, 2130968966, 2130969067, 2130969149, 2130969339, 2130969380, 2130969382, 2130969383,
			2130969384, 2130969385, 2130969488, 2130969787
	};

	public static final int[] ATTR_SET_58 = new int[] {
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130968932, 2130969067, 2130969337, 2130969339, 2130969787, 2130969789, 2130969820,
			2130969821, 2130969822, 2130969823, 2130969824
	};

	public static final int[] ATTR_SET_59 = new int[] {
			2130969067, 2130969339, 2130969340, 2130969341, 2130969355, 2130969357, 2130969358, 2130969791,
			2130969792, 2130969793, 2130969814, 2130969815, 2130969816
	};

	/**
	 * This set has 76 ids. The nine smaller ids fill positions 0 to 8. From position 16 the values
	 * rise by exactly one per position, from 2130969170 up to 2130969203 at position 49. The run
	 * then skips 2130969204, so position 50 holds 2130969205, and a position cannot be computed
	 * from an id by subtraction past that gap.
	 */
	public static final int[] ATTR_SET_60 = new int[] {
			16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130968665, 2130968666, 2130968667, 2130968799, 2130968890, 2130968891, 2130969071, 2130969170,
			2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969178,
			2130969179, 2130969180, 2130969181, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186,
			2130969187, 2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194,
			2130969195, 2130969196, 2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202,
			2130969203, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211,
			2130969212, 2130969213, 2130969214, 2130969215, 2130969220, 2130969221, 2130969222, 2130969223,
			2130969224, 2130969225, 2130969226, 2130969227, 2130969228, 2130969231, 2130969235, 2130969294,
			2130969298, 2130969303, 2130969307
	};

	public static final int[] ATTR_SET_61 = new int[] {
			16842927, 16842948, 16843046, 16843047, 16843048, 2130968959, 2130968961, 2130969299, 2130969469
	};

	public static final int[] ATTR_SET_62 = new int[] {
			16842931, 16842996, 16842997, 16843137
	};

	public static final int[] ATTR_SET_63 = new int[] {
			2130969113, 2130969117
	};

	public static final int[] ATTR_SET_64 = new int[] {
			16843436, 16843437
	};

	public static final int[] ATTR_SET_65 = new int[] {
			2130968650, 2130968651, 2130968652, 2130968653
	};

	public static final int[] ATTR_SET_66 = new int[] {
			2130969262, 2130969263, 2130969264, 2130969265, 2130969266
	};

	public static final int[] ATTR_SET_67 = new int[] {
			16843296
	};

	public static final int[] ATTR_SET_68 = new int[] {
			16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968657, 2130968658, 2130968918,
			2130968983, 2130969094, 2130969096, 2130969097, 2130969098, 2130969100, 2130969101, 2130969433,
			2130969460, 2130969463, 2130969638, 2130969639
	};

	public static final int[] ATTR_SET_69 = new int[] {
			2130968804, 2130969457, 2130969487
	};

	public static final int[] ATTR_SET_70 = new int[] {
			16843277, 2130968943, 2130968944, 2130968945, 2130968946, 2130969352, 2130969416, 2130969836,
			2130969837, 2130969838
	};

	public static final int[] ATTR_SET_71 = new int[] {
			16843191, 16843192, 16843193, 16843194, 2130969125, 2130969134, 2130969135, 2130969142,
			2130969143, 2130969147
	};

	public static final int[] ATTR_SET_72 = new int[] {
			16843237, 2130968784, 2130968806, 2130968808, 2130968809, 2130968810, 2130969433, 2130969460,
			2130969463, 2130969632, 2130969638, 2130969639
	};

	/**
	 * This set and ATTR_SET_74 on the next field hold the same two ids but are separate objects.
	 * ATTR_SET_115 holds only 2130969806, which is position 1 here but position 0 there.
	 */
	public static final int[] ATTR_SET_73 = new int[] {
			2130968713, 2130969806
	};

	public static final int[] ATTR_SET_74 = new int[] {
			2130968713, 2130969806
	};

	public static final int[] ATTR_SET_75 = new int[] {
			2130969460, 2130969463
	};

	public static final int[] ATTR_SET_76 = new int[] {
			16843958, 16844159, 2130969239
	};

	public static final int[] ATTR_SET_77 = new int[] {
			16842804, 16844159, 2130969239
	};

	public static final int[] ATTR_SET_78 = new int[] {
			2130968846, 2130969150
	};

	public static final int[] ATTR_SET_79 = new int[] {
			2130969346, 2130969643, 2130969753
	};

	public static final int[] ATTR_SET_80 = new int[] {
			16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};

	/**
	 * This set has 23 ids. Thirteen smaller ids fill positions 0 to 12, and the larger ones start
	 * with 2130968591 at position 13 and end with 2130969771 at position 22.
	 */
	public static final int[] ATTR_SET_81 = new int[] {
			16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968625, 2130968894,
			2130969100, 2130969101, 2130969354, 2130969467, 2130969771
	};

	public static final int[] ATTR_SET_82 = new int[] {
			16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969404, 2130969640
	};

	public static final int[] ATTR_SET_83 = new int[] {
			2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313
	};

	public static final int[] ATTR_SET_84 = new int[] {
			2130968629, 2130968630, 2130968966, 2130969336, 2130969338, 2130969380, 2130969409, 2130969410,
			2130969411, 2130969787
	};

	public static final int[] ATTR_SET_85 = new int[] {
			2130969356, 2130969359
	};

	public static final int[] ATTR_SET_86 = new int[] {
			2130968634, 2130968931, 2130969162, 2130969314, 2130969337, 2130969471
	};

	public static final int[] ATTR_SET_87 = new int[] {
			2130968947, 2130969163
	};

	public static final int[] ATTR_SET_88 = new int[] {
			2130969684, 2130969685, 2130969686
	};

	public static final int[] ATTR_SET_89 = new int[] {
			2130968657, 2130968983, 2130969124, 2130969129, 2130969130, 2130969133, 2130969145, 2130969146,
			2130969147, 2130969155, 2130969300
	};

	public static final int[] ATTR_SET_90 = new int[] {
			2130969074, 2130969301
	};

	public static final int[] ATTR_SET_91 = new int[] {
			16842964, 16842973, 16843039, 2130968983, 2130969074, 2130969124, 2130969126, 2130969128,
			2130969129, 2130969130, 2130969131, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
			2130969139, 2130969140, 2130969144, 2130969147, 2130969300, 2130969460, 2130969463
	};

	public static final int[] ATTR_SET_92 = new int[] {
			2130968843, 2130969683
	};

	public static final int[] ATTR_SET_93 = new int[] {
			2130968639, 2130968963, 2130968964, 2130968965, 2130969238, 2130969290, 2130969297, 2130969342,
			2130969350, 2130969361, 2130969434, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620,
			2130969772, 2130969773, 2130969774
	};

	public static final int[] ATTR_SET_94 = new int[] {
			16843126, 16843465, 2130969362
	};

	public static final int[] ATTR_SET_95 = new int[] {
			2130969629
	};

	public static final int[] ATTR_SET_96 = new int[] {
			16842972, 16843551, 2130969204, 2130969337, 2130969817
	};

	public static final int[] ATTR_SET_97 = new int[] {
			2130969285
	};

	public static final int[] ATTR_SET_98 = new int[] {
			2130969305, 2130969810
	};

	public static final int[] ATTR_SET_99 = new int[] {
			2130969364, 2130969370
	};

	public static final int[] ATTR_SET_100 = new int[] {
			16842948, 16842987, 16842993, 2130969024, 2130969025, 2130969026, 2130969027, 2130969028,
			2130969164, 2130969431, 2130969607, 2130969622
	};

	public static final int[] ATTR_SET_101 = new int[] {
			2130969121
	};

	public static final int[] ATTR_SET_102 = new int[] {
			2130968675
	};

	public static final int[] ATTR_SET_103 = new int[] {
			16842970, 16843039, 16843296, 16843364, 2130968848, 2130968885, 2130968948, 2130969070,
			2130969102, 2130969161, 2130969412, 2130969413, 2130969449, 2130969450, 2130969641, 2130969650,
			2130969818
	};

	public static final int[] ATTR_SET_104 = new int[] {
			2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130968919, 2130968920, 2130968921,
			2130968922, 2130968923
	};

	public static final int[] ATTR_SET_105 = new int[] {
			2130968901, 2130968902, 2130968903, 2130968904, 2130968905, 2130968906, 2130968907, 2130969460,
			2130969463, 2130969638, 2130969639
	};

	public static final int[] ATTR_SET_106 = new int[] {
			16842766, 16842788, 16843078, 16843486, 16843487, 2130969072, 2130969073, 2130969153, 2130969154,
			2130969734, 2130969735, 2130969736, 2130969737, 2130969738, 2130969742, 2130969743, 2130969744,
			2130969748, 2130969777, 2130969778, 2130969779, 2130969781
	};

	public static final int[] ATTR_SET_107 = new int[] {
			2130969490, 2130969491, 2130969492
	};

	public static final int[] ATTR_SET_108 = new int[] {
			16843039, 2130968612, 2130968631, 2130968654, 2130968657, 2130968658, 2130968983, 2130969291
	};

	public static final int[] ATTR_SET_109 = new int[] {
			16842930, 16843126, 16843131, 16843362, 2130969399
	};

	public static final int[] ATTR_SET_110 = new int[] {
			16842960, 2130968892
	};

	/**
	 * This set has six ids, positions 0 to 5, all of the smaller magnitude, and they equal
	 * ATTR_SET_8 element for element.
	 */
	public static final int[] ATTR_SET_111 = new int[] {
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};

	public static final int[] ATTR_SET_112 = new int[] {
			16843161
	};

	public static final int[] ATTR_SET_113 = new int[] {
			2130968949
	};

	public static final int[] ATTR_SET_114 = new int[] {
			16843044, 16843045, 16843074, 2130969472, 2130969615, 2130969652, 2130969653, 2130969655,
			2130969739, 2130969740, 2130969741, 2130969776, 2130969783, 2130969784
	};

	public static final int[] ATTR_SET_115 = new int[] {
			2130969806
	};

	public static final int[] ATTR_SET_116 = new int[] {
			16842754, 16842994, 16843087
	};

	/**
	 * This set has 26 ids, positions 0 to 25. For positions 0 to 22 the id equals 2130969656 plus
	 * the position. The run then skips 2130969679, so position 23 holds 2130969680 and the last
	 * position, 25, holds 2130969682.
	 */
	public static final int[] ATTR_SET_117 = new int[] {
			2130969656, 2130969657, 2130969658, 2130969659, 2130969660, 2130969661, 2130969662, 2130969663,
			2130969664, 2130969665, 2130969666, 2130969667, 2130969668, 2130969669, 2130969670, 2130969671,
			2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677, 2130969678, 2130969680,
			2130969681, 2130969682
	};

	public static final int[] ATTR_SET_118 = new int[] {
			16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130969054, 2130969063, 2130969687, 2130969721
	};

	public static final int[] ATTR_SET_119 = new int[] {
			2130969719
	};

	/**
	 * This set has 65 ids, so position 64, the largest value of any position constant, is its
	 * final element, 2130969649. The five smaller ids fill positions 0 to 4.
	 */
	public static final int[] ATTR_SET_120 = new int[] {
			16842766, 16842906, 16843039, 16843071, 16843088, 2130968688, 2130968689, 2130968690, 2130968691,
			2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968924,
			2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968988, 2130968989, 2130968990,
			2130968991, 2130968992, 2130968993, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001,
			2130969002, 2130969003, 2130969006, 2130969076, 2130969077, 2130969078, 2130969079, 2130969086,
			2130969087, 2130969088, 2130969089, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379,
			2130969389, 2130969390, 2130969391, 2130969401, 2130969402, 2130969403, 2130969460, 2130969463,
			2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969647, 2130969648, 2130969649
	};

	public static final int[] ATTR_SET_121 = new int[] {
			16842804, 2130968994, 2130968995
	};

	/**
	 * This set has 30 ids, positions 0 to 29. The two smaller ids take positions 0 and 1, and the
	 * larger run ends at 2130969763.
	 */
	public static final int[] ATTR_SET_122 = new int[] {
			16842927, 16843072, 2130968707, 2130968856, 2130968857, 2130968895, 2130968896, 2130968897,
			2130968898, 2130968899, 2130968900, 2130969258, 2130969259, 2130969292, 2130969300, 2130969344,
			2130969345, 2130969399, 2130969642, 2130969644, 2130969645, 2130969752, 2130969756, 2130969757,
			2130969758, 2130969759, 2130969760, 2130969761, 2130969762, 2130969763
	};

	public static final int[] ATTR_SET_123 = new int[] {
			16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968657
	};

	public static final int[] ATTR_SET_124 = new int[] {
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130969785
	};

	public static final int[] ATTR_SET_125 = new int[] {
			16842960, 2130968646, 2130968888, 2130968889, 2130968979, 2130969163, 2130969334, 2130969380,
			2130969623, 2130969786, 2130969788
	};

	public static final int[] ATTR_SET_126 = new int[] {
			2130968892, 2130969425, 2130969426, 2130969427, 2130969428
	};

	public static final int[] ATTR_SET_127 = new int[] {
			16842752, 16842970, 2130969366, 2130969369, 2130969731
	};

	public static final int[] ATTR_SET_128 = new int[] {
			16842964, 2130968657, 2130968658
	};

	/**
	 * This set has one element. The same id is position 0 of ATTR_SET_35, ATTR_SET_36,
	 * ATTR_SET_38, ATTR_SET_60 and ATTR_SET_100, but position 1 of ATTR_SET_61.
	 */
	public static final int[] ATTR_SET_129 = new int[] {
			16842948
	};

	/**
	 * This is the last set. It has three ids, positions 0 to 2, all of the smaller magnitude and
	 * in ascending order like every other set here.
	 */
	public static final int[] ATTR_SET_130 = new int[] {
			16842960, 16842994, 16842995
	};

}
