package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. It gathers the module mappers of the app;
 * MergedDataBinderMapper adds the dependencies each of them lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obsavel.inshow.DataBinderMapperImpl());
    addMapper(new com.obsavel.inshow.edit.DataBinderMapperImpl());
    addMapper(new com.obsavel.inshow.home.DataBinderMapperImpl());
    addMapper(new com.obsavel.inshow.push.DataBinderMapperImpl());
    addMapper(new com.obsavel.inshow.settings.DataBinderMapperImpl());
    addMapper(new com.obsavel.framework.common.DataBinderMapperImpl());
    addMapper(new com.obsavel.lib_ad.DataBinderMapperImpl());
    addMapper(new com.obsavel.lib_roboto.DataBinderMapperImpl());
    addMapper(new com.obsavel.lib_share.DataBinderMapperImpl());
    addMapper(new com.obsavel.lib_string.DataBinderMapperImpl());
    addMapper(new com.obsavel.sxvideoengine.DataBinderMapperImpl());
  }
}
