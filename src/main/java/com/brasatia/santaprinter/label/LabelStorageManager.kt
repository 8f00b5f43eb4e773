package com.brasatia.santaprinter.label

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Quản lý lưu trữ và lấy danh sách mẫu tem từ bộ nhớ
 */
class LabelStorageManager(context: Context) {
    private val prefs = context.getSharedPreferences("santa_label_templates", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * An existing id is overwritten in place and keeps its position; a new template goes to index
     * 0.
     */
    fun saveTemplate(template: LabelTemplate) {
        val templates = getAllTemplates().toMutableList()
        val index = templates.indexOfFirst { it.id == template.id }
        
        if (index != -1) {
            templates[index] = template // Ghi đè nếu đã tồn tại
        } else {
            templates.add(0, template)  // Lưu mới thì đẩy lên đầu danh sách
        }
        
        prefs.edit().putString("templates_data", gson.toJson(templates)).apply()
    }

    fun getAllTemplates(): List<LabelTemplate> {
        val json = prefs.getString("templates_data", null) ?: return emptyList()
        val type = object : TypeToken<List<LabelTemplate>>() {}.getType()
        return try {
            // Stored JSON "null" gives a null result, and !! turns that into an exception that is
            // caught here. Any parse failure yields an empty list.
            gson.fromJson<List<LabelTemplate>>(json, type)!!
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun deleteTemplate(id: String) {
        val templates = getAllTemplates().filter { it.id != id }
        // An unknown id rewrites the same list unchanged.
        prefs.edit().putString("templates_data", gson.toJson(templates)).apply()
    }
}
