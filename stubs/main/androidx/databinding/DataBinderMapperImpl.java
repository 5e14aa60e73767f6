// A small replacement for the androidx.databinding.DataBinderMapperImpl that the data-binding build
// step writes for an app (not served here): the app's mapper merged with the mappers it depends on.
package androidx.databinding;

/** The mapper DataBindingUtil asks: the app module's mapper and, through it, its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.garlaren.farawaymia.DataBinderMapperImpl());
    }
}
