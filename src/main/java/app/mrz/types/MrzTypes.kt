package app.mrz.types

enum class MrzFormat { PASSPORT }

enum class DocumentType { PASSPORT, OTHER }

enum class Sex { MALE, FEMALE, UNSPECIFIED }
