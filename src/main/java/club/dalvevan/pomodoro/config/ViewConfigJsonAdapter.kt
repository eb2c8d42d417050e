/*
 * Deserializes one JSON object into a ViewConfig for Gson. The view id comes from the reader's
 * path, a position name becomes a vertical bias, and a boolean becomes a visibility constant.
 */
package club.dalvevan.pomodoro.config

import android.view.View

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class ViewConfigJsonAdapter: TypeAdapter<ViewConfig>() {
    override fun write(out: JsonWriter?, value: ViewConfig?) {
    }

    override fun read(`in`: JsonReader?): ViewConfig {
        // Keys missing from the JSON keep these defaults: bias 0.5 and VISIBLE.
        val viewConfig = ViewConfig()
        `in`?.let {jsonReader ->
            // The view id is resolved from the JSON path of the object being read
            viewConfig.viewId = getViewIdRelations().getValue(jsonReader.path)
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                // Unknown keys are skipped so that extra fields do not stop the read.
                when (jsonReader.nextName()) {
                    "position" -> viewConfig.verticalBias = when (Position.valueOf(jsonReader.nextString())) {
                        // Position.valueOf throws on any other name. "top" gives 0.2, placing the
                        // view a fifth of the way down.
                        Position.center -> 0.5F
                        Position.top -> 0.2F
                        Position.bottom -> 0.95F
                    }
                    "visibility" -> viewConfig.visibility = if (jsonReader.nextBoolean()) View.VISIBLE else View.GONE
                    else -> jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
        }
        return viewConfig
    }
}
