package model

enum class ShapeType { CIRCLE, ELLIPSE }
