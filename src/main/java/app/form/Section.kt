/*
 * Holds one form section under Gson field names and carries it between Android components as a
 * Parcel. writeToParcel and SectionCreator must keep the same field order, and the nullable
 * Boolean and list fields are each prefixed by a 0/1 presence flag. Items are written one by one
 * through FormItem's own writeToParcel and read back through its parcelize creator. equals and
 * hashCode cover all seven fields, including the private createdAt.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

class Section(
    @SerializedName("id") val id: String?,
    @SerializedName("createdAt") private val createdAt: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("desc") val desc: String?,
    @SerializedName("condition") val condition: String?,
    @SerializedName("delimiter") val delimiter: Boolean?,
    @SerializedName("items") val items: List<FormItem>?,
) : Parcelable {


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section) return false

        if (id != other.id) return false
        if (createdAt != other.createdAt) return false
        if (title != other.title) return false
        if (desc != other.desc) return false
        if (condition != other.condition) return false
        if (delimiter != other.delimiter) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (desc?.hashCode() ?: 0)
        result = 31 * result + (condition?.hashCode() ?: 0)
        result = 31 * result + (delimiter?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Section(id=$id, createdAt=$createdAt, title=$title, desc=$desc, condition=$condition, delimiter=$delimiter, items=$items)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(createdAt)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(condition)
        // The presence flag comes first and then 1 or 0, so null and false stay distinct: false
        // writes 1,0 and null writes only 0.
        if (delimiter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (delimiter) 1 else 0)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count precedes the items so the creator can size its list and knows how many
            // items to read.
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class SectionCreator : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            val id = parcel.readString()
            val createdAt = parcel.readString()
            val title = parcel.readString()
            val desc = parcel.readString()
            val condition = parcel.readString()
            // Reads in exactly the order writeToParcel wrote; a single shifted read would misalign
            // every later field.
            val delimiter = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val items = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<FormItem>(size)
                for (i in 0 until size) {
                    // parcelableCreator looks up FormItem's creator, which must consume exactly
                    // what FormItem.writeToParcel produced.
                    list.add(parcelableCreator<FormItem>().createFromParcel(parcel))
                }
                list
            }
            return Section(id, createdAt, title, desc, condition, delimiter, items)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Android reads a Section from a Parcel through a static CREATOR, which this named companion
     * provides by delegating to SectionCreator.
     */
    companion object CREATOR : Parcelable.Creator<Section> by SectionCreator()
}
