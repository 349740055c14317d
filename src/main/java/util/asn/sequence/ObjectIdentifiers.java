/*
 * Gathers object identifier constants as Header values. Some are aliases of values from Oids; the
 * rest are built from two locally created roots through Header.branch. Interface fields are
 * implicitly public static final and are initialized once, when the interface is first
 * initialized.
 */
package util.asn.sequence;

import util.core.encoding.primitives.Header;
import util.h.xy.dp.Oids;

public interface ObjectIdentifiers {


    Header identifierA = Oids.unusedOid2;
    Header identifierB = Oids.unusedOid3;
    Header identifierC = Oids.unusedOid4;
    Header identifierD = Oids.unusedOid5;
    Header identifierE = Oids.unusedOid6;
    Header identifierF = Oids.unusedOid7;

    Header identifierG = Oids.groupOid7Arc2;
    Header identifierH = Oids.groupOid7Arc9;
    Header identifierI = Oids.groupOid7Arc23;
    Header identifierJ = Oids.groupOid7Arc31;





    Header identifierK = new Header("");
    Header identifierL = identifierK.branch("2");
    Header identifierM = identifierK.branch("4");


    Header identifierN = new Header("");
    Header identifierO = identifierN.branch("30");
    Header identifierP = identifierN.branch("31");
    Header identifierQ = identifierN.branch("32");
    Header identifierR = identifierN.branch("33");
}
