package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates, which the data-binding compiler would generate: it
 * merges the app's own mapper, and through its dependencies the adapters library's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.app.constructflowapp.DataBinderMapperImpl());
  }
}
