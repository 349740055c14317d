package util.lib.asn1.core;

/** Marks an ASN.1 CHOICE type. */
public interface Choosable {
}
