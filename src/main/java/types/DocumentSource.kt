package types

/** Residency mode: USER_DEFINED lets the non-resident checkbox decide. */
enum class DocumentSource { USER_DEFINED, RESIDENT, NON_RESIDENT }
