package mask

import ocr.Mask

/**
 * A mask paired with its affinity score.
 */
data class MaskAffinity(
  val mask: Mask,
  val affinity: Int
)
