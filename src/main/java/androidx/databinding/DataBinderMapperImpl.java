package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name. It adds module_material's mapper, which
 * brings in the mappers of the modules it depends on. That mapper is named rather than referenced
 * (the runtime loads "<package>.DataBinderMapperImpl" on the first lookup), as the build compiles
 * module_material after this folder.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // The package only; the runtime appends ".DataBinderMapperImpl" on first lookup.
    addMapper("com.cc.module_material");
  }
}
