package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. It merges the mappers of the app's two
 * binding packages; each of them brings in its own dependencies (base adapters, the player SDK).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talbevel.app.ui.DataBinderMapperImpl());
    addMapper(new com.talbevel.app.uilib.DataBinderMapperImpl());
  }
}
