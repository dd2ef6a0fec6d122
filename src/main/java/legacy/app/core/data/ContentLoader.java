package legacy.app.core.data;

import com.bravaren.v1.repository.network.model.InfoItemModel;
import com.bravaren.v1.repository.network.model.InfoSectionModel;
import com.renrilor.android.common.BaseUrlProvider;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import app.core.id.LocaleHelper;
import app.resources.HttpClients;
import legacy.app.core.data.model.InfoContent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one information item by its id from the information items of the app's language
 * (content/info/{language}/items.xml on the app's host). Blocks: call it off the main thread.
 */
public class ContentLoader {

    public interface Callback {
        void onContentLoaded(InfoContent content);

        /**
         * @param httpStatus the HTTP status of a failed answer, -1 when there was none
         */
        void onLoadError(int httpStatus);
    }

    private final OkHttpClient client = HttpClients.createBuilder().build();

    /**
     * An id that is not among the items gives null content.
     */
    public void load(int id, Callback callback) {
        String url = BaseUrlProvider.getBaseUrl() + "content/info/" + LocaleHelper.getLocale().getLanguage() + "/items.xml";
        InfoSectionModel section;
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onLoadError(response.code());
                return;
            }
            section = new Persister(new AnnotationStrategy()).read(InfoSectionModel.class, response.body().string());
        } catch (Exception e) {
            callback.onLoadError(-1);
            return;
        }
        InfoContent content = null;
        if (section.items != null) {
            for (InfoItemModel item : section.items) {
                if (item.id == id) {
                    content = new InfoContent(item.header, item.content);
                    break;
                }
            }
        }
        callback.onContentLoaded(content);
    }
}
