/*
 * Declares object identifier constants as Header nodes that are built once, when the interface is
 * first initialized. Each group starts from its own new Header, and its arcs come from calling
 * child with an arc string on that base or on an arc already declared. Because interface fields
 * initialize in textual order, every derived constant must stay below its parent. Some nodes go
 * through toImmutable() and others keep whatever child returns, and a few names are just second
 * references to nodes built elsewhere.
 */
package util.h.xy.dp;

import util.core.encoding.primitives.Header;

/**
 * Object identifier constants.
 *
 * <p>Organized into groups, each branching from its own base node.
 * Some nodes are passed through {@code toImmutable()}, others are not.</p>
 *
 * <p>This interface contains only constant declarations.</p>
 */
public interface Oids {

    /** Root node (empty base). */
    Header rootOid = new Header("");

    /**
     * rootOid1 through rootOid16 each call child on rootOid with the arc strings "1" to "16" in
     * ascending order, so all sixteen share one parent.
     */
    Header rootOid1  = rootOid.child("1");
    Header rootOid2  = rootOid.child("2");
    Header rootOid3  = rootOid.child("3");
    Header rootOid4  = rootOid.child("4");
    Header rootOid5  = rootOid.child("5");
    Header rootOid6  = rootOid.child("6");
    Header rootOid7  = rootOid.child("7");
    Header rootOid8  = rootOid.child("8");
    Header rootOid9  = rootOid.child("9");
    Header rootOid10 = rootOid.child("10");
    Header rootOid11 = rootOid.child("11");
    Header rootOid12 = rootOid.child("12");
    Header rootOid13 = rootOid.child("13");
    Header rootOid14 = rootOid.child("14");
    Header rootOid15 = rootOid.child("15");
    Header rootOid16 = rootOid.child("16");

    /**
     * groupOid2 is a separate base built with new Header rather than derived from rootOid, and
     * only one arc hangs from it.
     */
    Header groupOid2  = new Header("");

    Header groupOid2Arc1 = groupOid2.child("1");
    /**
     * Group 3 arcs are declared in the order 1, 4, 3, 6 and then 10 to 14; declaration order only
     * matters where one constant depends on another, not for the arc numbers themselves.
     */
    Header groupOid3  = new Header("");
    Header groupOid3Arc1 = groupOid3.child("1");
    Header groupOid3Arc4 = groupOid3.child("4");
    Header groupOid3Arc3 = groupOid3.child("3");
    Header groupOid3Arc6 = groupOid3.child("6");
    Header groupOid3Arc10 = groupOid3.child("10");
    Header groupOid3Arc11 = groupOid3.child("11");
    Header groupOid3Arc12 = groupOid3.child("12");
    Header groupOid3Arc13 = groupOid3.child("13");
    Header groupOid3Arc14 = groupOid3.child("14");

    /**
     * Group 4 arcs are declared as 7, 2, 4, each a direct child of groupOid4.
     */
    Header groupOid4  = new Header("");

    Header groupOid4Arc7 = groupOid4.child("7");
    Header groupOid4Arc2 = groupOid4.child("2");
    Header groupOid4Arc4 = groupOid4.child("4");

    Header groupOid5  = new Header("");

    Header groupOid5Arc2 = groupOid5.child("2");
    Header groupOid5Arc4 = groupOid5.child("4");

    Header groupOid5Arc5 = groupOid5.child("5");
    /**
     * Arcs 2, 4 and 5 above keep the result of child, but arcs 7 through 13 of group 5 are passed
     * through toImmutable(), so the two halves of the group may differ in type or behaviour
     * depending on what toImmutable returns.
     */
    Header groupOid5Arc7 = groupOid5.child("7")  .toImmutable();
    Header groupOid5Arc8 = groupOid5.child("8")  .toImmutable();
    Header groupOid5Arc9 = groupOid5.child("9")  .toImmutable();
    Header groupOid5Arc10 = groupOid5.child("10").toImmutable();
    Header groupOid5Arc11 = groupOid5.child("11").toImmutable();
    Header groupOid5Arc12 = groupOid5.child("12").toImmutable();
    Header groupOid5Arc13 = groupOid5.child("13").toImmutable();
    /**
     * unusedOid1 through unusedOid7 have no parent node; each is a new Header immediately passed
     * through toImmutable().
     */
    Header unusedOid1 = new Header("").toImmutable();
    Header unusedOid2 = new Header("").toImmutable();
    Header unusedOid3 = new Header("").toImmutable();
    Header unusedOid4 = new Header("").toImmutable();
    Header unusedOid5 = new Header("").toImmutable();
    Header unusedOid6 = new Header("").toImmutable();
    Header unusedOid7 = new Header("").toImmutable();

    /**
     * Most group 6 arcs below go through toImmutable(), except 22.1, 22, 23 and 15.1 to 15.3;
     * multi-arc strings such as "16.2.46" are handed to child in a single call.
     */
    Header groupOid6  = new Header("");

    /** Arc 1 node. */
    Header groupOid6Arc1 = groupOid6.child("1").toImmutable();
    /** Arc 2 node. */
    Header groupOid6Arc2 = groupOid6.child("2").toImmutable();
    /** Arc 3 node. */
    Header groupOid6Arc3 = groupOid6.child("3").toImmutable();
    /** Arc 4 node. */
    Header groupOid6Arc4 = groupOid6.child("4").toImmutable();
    /** Arc 5 node. */
    Header groupOid6Arc5 = groupOid6.child("5").toImmutable();
    /** Arc 6 node. */
    Header groupOid6Arc6 = groupOid6.child("6").toImmutable();
    /** Arc 7 node. */
    Header groupOid6Arc7 = groupOid6.child("7").toImmutable();
    /** Arc 8 node. */
    Header groupOid6Arc8 = groupOid6.child("8").toImmutable();
    /** Arc 9 node. */
    Header groupOid6Arc9 = groupOid6.child("9").toImmutable();
    /** Arc 13 node. */
    Header groupOid6Arc13 = groupOid6.child("13").toImmutable();
    /** Arc 14 node. */
    Header groupOid6Arc14 = groupOid6.child("14").toImmutable();
    /** Arc 15 node. */
    Header groupOid6Arc15 = groupOid6.child("15").toImmutable();
    /** Arc 16 node. */
    Header groupOid6Arc16 = groupOid6.child("16").toImmutable();
    /** Arc 16.2.46 node. */
    Header groupOid6Arc16Dot2 = groupOid6.child("16.2.46").toImmutable();
    /** Arc 20 node. */
    Header groupOid6Arc20 = groupOid6.child("20").toImmutable();
    /** Arc 21 node. */
    Header groupOid6Arc21 = groupOid6.child("21").toImmutable();

    /** Arc 22.1 node (not made immutable). */
    Header groupOid6Arc22Dot1 = groupOid6.child("22.1");

    /** Arc 22 base node. */
    Header groupOid6Arc22 = groupOid6.child("22");
    /** Arc 1 under arc 22. */
    Header groupOid22Arc1 = groupOid6Arc22.child("1").toImmutable();
    /** Arc 2 under arc 22. */
    Header groupOid22Arc2 = groupOid6Arc22.child("2").toImmutable();

    /** Arc 23 base node. */
    Header groupOid6Arc23 = groupOid6.child("23");
    /** Arc 1 under arc 23. */
    Header groupOid23Arc1 = groupOid6Arc23.child("1").toImmutable();
    /** Arc 52 node. */
    Header groupOid6Arc52 = groupOid6.child("52").toImmutable();
    /** Arc 15.1 node. */
    Header groupOid6Arc15Dot1 = groupOid6.child("15.1");
    /** Arc 15.2 node. */
    Header groupOid6Arc15Dot2 = groupOid6.child("15.2");
    /** Arc 15.3 node. */
    Header groupOid6Arc15Dot3 = groupOid6.child("15.3");

    /**
     * groupOid7 is another independent base whose five arcs are 2, 4, 9, 23 and 31.
     */
    Header groupOid7 = new Header("");

    Header groupOid7Arc2 = groupOid7.child("2");
    Header groupOid7Arc4 = groupOid7.child("4");
    Header groupOid7Arc9 = groupOid7.child("9");
    Header groupOid7Arc23 = groupOid7.child("23");
    Header groupOid7Arc31 = groupOid7.child("31");

    /** Arc 3 under arc 16 of group 6. */
    Header groupOid8 = groupOid6Arc16.child("3");

    /**
     * These arcs hang from groupOid8, which is itself child "3" of groupOid6Arc16, so this chain
     * depends on group 6 being initialized first.
     */
    Header groupOid8Arc9 = groupOid8.child("9");
    Header groupOid8Arc14 = groupOid8.child("14");
    Header groupOid8Arc17 = groupOid8.child("17");
    Header groupOid8Arc18 = groupOid8.child("18");
    Header groupOid8Arc28 = groupOid8.child("28");
    Header groupOid8Arc29 = groupOid8.child("29");
    Header groupOid8Arc30 = groupOid8.child("30");

    /**
     * groupOid9 is an independent base with consecutive arcs 1 to 6.
     */
    Header groupOid9 = new Header("");

    Header groupOid9Arc1 = groupOid9.child("1");
    Header groupOid9Arc2 = groupOid9.child("2");
    Header groupOid9Arc3 = groupOid9.child("3");
    Header groupOid9Arc4 = groupOid9.child("4");
    Header groupOid9Arc5 = groupOid9.child("5");
    Header groupOid9Arc6 = groupOid9.child("6");

    /**
     * groupOid10 is an independent base; none of its arcs below is passed through toImmutable().
     */
    Header groupOid10 = new Header("");

    Header groupOid10Arc1 = groupOid10.child("1");
    Header groupOid10Arc4 = groupOid10.child("4");
    Header groupOid10Arc5 = groupOid10.child("5");

    Header groupOid10Arc10 = groupOid10.child("10");
    Header groupOid10Arc11 = groupOid10.child("11");
    Header groupOid10Arc12 = groupOid10.child("12");
    /**
     * Arc 47 sits between 12 and 7, and later 54, 43 and 40 appear out of numeric order;
     * reordering is harmless because every arc depends only on groupOid10.
     */
    Header groupOid10Arc47 = groupOid10.child("47");
    Header groupOid10Arc7 = groupOid10.child("7");
    Header groupOid10Arc14 = groupOid10.child("14");
    Header groupOid10Arc15 = groupOid10.child("15");
    Header groupOid10Arc16 = groupOid10.child("16");
    Header groupOid10Arc17 = groupOid10.child("17");
    Header groupOid10Arc18 = groupOid10.child("18");
    Header groupOid10Arc19 = groupOid10.child("19");
    Header groupOid10Arc20 = groupOid10.child("20");
    Header groupOid10Arc21 = groupOid10.child("21");
    Header groupOid10Arc22 = groupOid10.child("22");
    Header groupOid10Arc23 = groupOid10.child("23");
    Header groupOid10Arc24 = groupOid10.child("24");
    Header groupOid10Arc25 = groupOid10.child("25");
    Header groupOid10Arc26 = groupOid10.child("26");
    Header groupOid10Arc27 = groupOid10.child("27");
    Header groupOid10Arc37 = groupOid10.child("37");
    Header groupOid10Arc38 = groupOid10.child("38");
    Header groupOid10Arc54 = groupOid10.child("54");
    Header groupOid10Arc43 = groupOid10.child("43");
    Header groupOid10Arc40 = groupOid10.child("40");
    /**
     * The four alias constants build no new nodes; each holds the very object of the groupOid10
     * arc it names, so an identity comparison between an alias and its target is true.
     */
    Header aliasOid10Arc15 = groupOid10Arc15;
    Header aliasOid10Arc16 = groupOid10Arc16;
    Header aliasOid10Arc17 = groupOid10Arc17;
    Header aliasOid10Arc19 = groupOid10Arc19;

    /**
     * groupOid11 and groupOid12 are bases with no arcs declared here.
     */
    Header groupOid11 = new Header("");
    Header groupOid12 = new Header("");

    Header groupOid13 = new Header("");
    /**
     * groupOid13Dot10Dot1 passes two arcs, "10.1", in one child call and then serves as the parent
     * of arcs 1 to 6 below.
     */
    Header groupOid13Dot10Dot1 = groupOid13.child("10.1");

    Header groupOid13Dot10Dot1Arc1 = groupOid13Dot10Dot1.child("1");
    Header groupOid13Dot10Dot1Arc2 = groupOid13Dot10Dot1.child("2");
    Header groupOid13Dot10Dot1Arc3 = groupOid13Dot10Dot1.child("3");
    Header groupOid13Dot10Dot1Arc4 = groupOid13Dot10Dot1.child("4");
    Header groupOid13Dot10Dot1Arc5 = groupOid13Dot10Dot1.child("5");
    Header groupOid13Dot10Dot1Arc6 = groupOid13Dot10Dot1.child("6");

    /**
     * groupOid13Arc1 is a second branch under groupOid13, parallel to the 10.1 branch, with its
     * own six sub-arcs.
     */
    Header groupOid13Arc1 = groupOid13.child("1");
    Header groupOid13Arc1Sub1 = groupOid13Arc1.child("1");
    Header groupOid13Arc1Sub2 = groupOid13Arc1.child("2");
    Header groupOid13Arc1Sub3 = groupOid13Arc1.child("3");
    Header groupOid13Arc1Sub4 = groupOid13Arc1.child("4");
    Header groupOid13Arc1Sub5 = groupOid13Arc1.child("5");
    Header groupOid13Arc1Sub6 = groupOid13Arc1.child("6");

    /**
     * groupOid13Arc1Sub6Alt repeats the call that produced groupOid13Arc1Sub6, with the same
     * parent and arc string; whether the two are the same object depends on child.
     */
    Header groupOid13Arc1Sub6Alt = groupOid13Arc1.child("6");
    /**
     * unusedOid8 through unusedOid11 are plain new Header nodes without toImmutable(), unlike
     * unusedOid1 through unusedOid7.
     */
    Header unusedOid8  = new Header("");
    Header unusedOid9  = new Header("");
    Header unusedOid10 = new Header("");
    Header unusedOid11 = new Header("");

    /** Identifiers the algorithm table keeps handlers for (their text is hidden like the roots above). */
    Header HANDLED_FIRST = new Header("");
    /**
     * HANDLED_SECOND through HANDLED_FIFTH are built the same way as HANDLED_FIRST, each a
     * standalone new Header with no parent and no toImmutable() call.
     */
    Header HANDLED_SECOND = new Header("");
    Header HANDLED_THIRD = new Header("");
    Header HANDLED_FOURTH = new Header("");
    Header HANDLED_FIFTH = new Header("");
}
