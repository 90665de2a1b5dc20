#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AndroidX libraries' classes.jar contents on the class paths,
# compiles src/main/res with the libraries' res through Debian's aapt into R.java (app and library packages) and
# target/res.apk, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
base=$1
target=$2
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for file in "$aar"/*.aar; do
    name=$(basename "$file" .aar)
    dir=$aar/$name
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$file" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        # androidx.test:monitor is needed by Robolectric only, so it goes on the test class path.
        case "$name" in monitor*|espresso*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
        (cd "$out" && unzip -qo "$dir/classes.jar" -x 'META-INF/*')
    fi
    if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
        # aapt here rejects <id name="x"/> in values.xml; the same entry as <item name="x" type="id"/> is accepted.
        find "$dir/res" -name 'values*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g' {} +
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${app_res[@]}" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/res.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res.apk
android_custom_package=com.welvoza.electronicscalculatorpro
PROPS
