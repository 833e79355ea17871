#!/usr/bin/env bash
# Build step: puts the support library AARs' classes on the class paths, makes R.java and the
# resource package with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=() packages=()
for kind in aars test-aars; do
	for file in "$target/$kind"/*.aar; do
		[ -f "$file" ] || continue
		dir=${file%.aar}
		[ "$file" -nt "$dir" ] && { rm -rf "$dir"; unzip -qo "$file" -d "$dir"; }
	done
done
for aar in "$target"/aars/*/; do
	[ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
	for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"; done
	if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
		res_args+=(-S "$aar/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
	fi
done
for aar in "$target"/test-aars/*/; do
	[ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/test-classes"
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$target/generated-sources/r" \
	-M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
	$( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
	-I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelsato.kaotuofu
PROPS
