/*
 * Stand-in for android.databinding.DataBinderMapperImpl, which the data-binding compiler
 * generates into the app (the runtime com.android.databinding:library is not served): the mapper
 * that DataBindingUtil uses, made of the app module's mapper and, through it, the mappers of the
 * modules it depends on. The app's mapper is loaded by name so that the stand-ins build while
 * com/galribex/livechat/DataBinderMapperImpl is still left out of the build.
 */
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    private static final String APP_MAPPER = "com.galribex.livechat.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The app's data-binding mapper " + APP_MAPPER + " is not in the build", e);
        }
    }
}
