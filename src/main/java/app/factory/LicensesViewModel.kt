/*
 * Exposes the license list as LiveData; the repository result is filtered, deduplicated and mapped
 * to LicenseUiModel items inside a liveData block.
 */
package app.factory

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.bravaren.v2.feature.licenses.domain.LicenseModel
import licenses.LicensesRepository
import licenses.LicenseUiModel

class LicensesViewModel(
    val repository: LicensesRepository
) : ViewModel() {
    companion object LicenseMapper {
        fun LicenseModel.toLicenseItem(): LicenseUiModel = LicenseUiModel(
            projectName = project,
            url = licenses.first().licenseUrl.replaceFirst("http://", "https://")
        )
    }

    /**
     * A null repository result emits nothing, and distinctBy keeps the first entry per project
     * name, so two "okhttp" entries give one item.
     */
    val liveLicenses: LiveData<List<LicenseUiModel>> = liveData {
        repository.loadLicenses()?.filter { project ->
            project.licenses.isNotEmpty()
        }?.distinctBy { project ->
            project.project
        }?.map { project -> project.toLicenseItem() }?.let { result ->
            emit(result)
        }
    }
}
