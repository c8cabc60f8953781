package androidx.databinding;

/**
 * Normally generated: the root mapper DataBindingUtil instantiates. It adds the app's mapper, which
 * brings in the adapters library's mapper through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.daldelin.DataBinderMapperImpl());
    }
}
