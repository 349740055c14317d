package app.options

enum class CameraType { FRONT_CAMERA, BACK_CAMERA }
