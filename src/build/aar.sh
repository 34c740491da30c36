#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that maven-dependency-plugin copied to
# target/aar (their classes into target/classes), then links the app's resources with theirs
# through Debian's aapt: R classes into target/gen and the resource package Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=$PWD/target
rm -rf "$t/aar-x" "$t/gen"
mkdir -p "$t/aar-x" "$t/gen" "$t/classes/com/android/tools"
packages=()
resources=()
for aar in "$t"/aar/*.aar; do
	d=$t/aar-x/$(basename "$aar" .aar)
	unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
	done
	if [ -d "$d/res" ]; then
		# aapt v1 reads neither <id name=""/> nor android:lStar, which framework-res (API 29) lacks.
		find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
			-e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
			-e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
		resources+=(-S "$d/res")
	fi
	packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
	-M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$t/gen" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.daldania.banglacalendar
PROPS
