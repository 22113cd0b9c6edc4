#!/usr/bin/env python3
"""Android resource step for a Maven build, with Debian's aapt (v1).

 1. merges the app's AndroidManifest.xml with the <application> components of every AAR
    (${applicationId} filled in, tools:* dropped) -> OUT/AndroidManifest.xml
 2. aapt package: app res first, then every AAR's res (--auto-add-overlay), linked against
    the framework (-I), writing R.java for the app package and, via --extra-packages, for
    every AAR package (androidx code reads androidx.core.R.id.*, androidx.compose.ui.R.string.*
    ... at run time), and the resource table OUT/resources.ap_ that Robolectric loads
 3. writes com/android/tools/test_config.properties (what AGP writes for
    isIncludeAndroidResources) so Robolectric finds manifest and resources.

usage: android_res.py --manifest M --res DIR --aars DIR[,DIR...] --framework APK|JAR
                      --out DIR --gen DIR --test-config-dir DIR
"""
import argparse, glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

A = "http://schemas.android.com/apk/res/android"
T = "http://schemas.android.com/tools"
ET.register_namespace("android", A)
ET.register_namespace("tools", T)
COMPONENTS = ("activity", "activity-alias", "service", "receiver", "provider")


def lib_package(aar_dir):
    m = os.path.join(aar_dir, "AndroidManifest.xml")
    if not os.path.exists(m):
        return None
    return ET.parse(m).getroot().get("package")


def strip_tools(el):
    for e in el.iter():
        for k in list(e.attrib):
            if k.startswith("{%s}" % T):
                del e.attrib[k]


def fill(el, app_pkg, lib_pkg):
    for e in el.iter():
        for k, v in list(e.attrib.items()):
            v = v.replace("${applicationId}", app_pkg)
            if k == "{%s}name" % A and v.startswith(".") and e.tag in COMPONENTS:
                v = lib_pkg + v
            e.attrib[k] = v


def merge_manifest(app_manifest, aar_dirs, out):
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app_pkg = root.get("package")
    app = root.find("application")
    have = {c.get("{%s}name" % A) for c in app if c.tag in COMPONENTS}
    perms = {p.get("{%s}name" % A) for p in root.findall("uses-permission")}
    for d in aar_dirs:
        m = os.path.join(d, "AndroidManifest.xml")
        if not os.path.exists(m):
            continue
        lroot = ET.parse(m).getroot()
        lpkg = lroot.get("package")
        for p in lroot.findall("permission"):
            n = p.get("{%s}name" % A, "").replace("${applicationId}", app_pkg)
            if n not in perms:
                perms.add(n)
                fill(p, app_pkg, lpkg)
                root.insert(list(root).index(app), p)
        for p in lroot.findall("uses-permission"):
            n = p.get("{%s}name" % A, "").replace("${applicationId}", app_pkg)
            if n not in perms and p.get("{%s}node" % T) != "remove":
                perms.add(n)
                q = ET.Element("uses-permission", {"{%s}name" % A: n})
                root.insert(list(root).index(app), q)
        lapp = lroot.find("application")
        if lapp is None:
            continue
        for c in lapp:
            if c.tag not in COMPONENTS or c.get("{%s}node" % T) == "remove":
                continue
            fill(c, app_pkg, lpkg)
            name = c.get("{%s}name" % A)
            if name in have:
                # same component from two AARs (e.g. androidx.startup.InitializationProvider):
                # merge their <meta-data> children
                tgt = next(x for x in app if x.get("{%s}name" % A) == name)
                names = {x.get("{%s}name" % A) for x in tgt}
                for ch in c:
                    if ch.get("{%s}name" % A) not in names and ch.get("{%s}node" % T) != "remove":
                        tgt.append(ch)
                continue
            have.add(name)
            for ch in list(c):
                if ch.get("{%s}node" % T) == "remove":
                    c.remove(ch)
            app.append(c)
    strip_tools(root)
    os.makedirs(os.path.dirname(out), exist_ok=True)
    tree.write(out, encoding="utf-8", xml_declaration=True)
    return app_pkg


# aapt v1 (Debian, Android 10) rejects some things newer AARs contain; fixes applied to a copy
VALUE_FIXES = [
    # android:lStar (API 31) is not in Debian's API-29 framework-res.apk: drop it from the styleable
    (re.compile(r"\s*<attr name=\"android:lStar\"\s*/>"), ""),
    # <id name="x"/>  ->  <item type="id" name="x"/>   ("Found tag id where item is expected")
    (re.compile(r"<id(\s+name=\"[^\"]+\")\s*/>"), r'<item type="id"\1/>'),
    (re.compile(r"<id(\s+name=\"[^\"]+\")\s*>\s*</id>"), r'<item type="id"\1/>'),
    # a framework attr redeclared with a format in a styleable ("has already been defined")
    (re.compile(r"<attr format=\"[^\"]*\" name=\"android:"), '<attr name="android:'),
]
# resources aapt v1 cannot read at all (<macro>); only view-based code that the app never shows uses them
SKIP_RES = ("com.google.android.material.material-",)


def stage_res(src, dst):
    """Copy an AAR's res/ to dst, rewriting what aapt v1 cannot read. Returns dst."""
    if os.path.isdir(dst):
        shutil.rmtree(dst)
    for dp, dn, fn in os.walk(src):
        rel = os.path.relpath(dp, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for f in fn:
            s, t = os.path.join(dp, f), os.path.join(dst, rel, f)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                for rx, rep in VALUE_FIXES:
                    text = rx.sub(rep, text)
                open(t, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, t)
    return dst


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--manifest", required=True)
    ap.add_argument("--res", required=True)
    ap.add_argument("--aars", required=True, help="comma list of dirs holding unpacked AARs")
    ap.add_argument("--framework", required=True)
    ap.add_argument("--out", required=True)
    ap.add_argument("--gen", required=True)
    ap.add_argument("--test-config-dir")
    ap.add_argument("--aapt", default="aapt")
    o = ap.parse_args()

    aar_dirs = []
    for parent in o.aars.split(","):
        aar_dirs += sorted(d for d in glob.glob(os.path.join(parent, "*")) if os.path.isdir(d))
    os.makedirs(o.out, exist_ok=True)
    manifest = os.path.join(o.out, "AndroidManifest.xml")
    app_pkg = merge_manifest(o.manifest, aar_dirs, manifest)

    res_dirs = [o.res]
    pkgs = []
    staged = os.path.join(o.out, "aar-res")
    for d in aar_dirs:
        r = os.path.join(d, "res")
        if os.path.isdir(r) and any(os.scandir(r)) and not os.path.basename(d).startswith(SKIP_RES):
            res_dirs.append(stage_res(r, os.path.join(staged, os.path.basename(d))))
        p = lib_package(d)
        # an R class is needed for every AAR whose code reads it (R.txt non-empty)
        rtxt = os.path.join(d, "R.txt")
        if p and p != app_pkg and p not in pkgs and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            pkgs.append(p)

    if os.path.isdir(o.gen):
        shutil.rmtree(o.gen)
    os.makedirs(o.gen)
    assets = os.path.join(o.out, "assets")
    os.makedirs(assets, exist_ok=True)
    apk = os.path.join(o.out, "resources.ap_")
    cmd = [o.aapt, "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", o.framework, "-A", assets,
           "-m", "-J", o.gen, "-F", apk, "--output-text-symbols", o.out]
    if pkgs:
        cmd += ["--extra-packages", ":".join(pkgs)]
    for r in res_dirs:
        cmd += ["-S", r]
    print("aapt:", " ".join(cmd[:14]), "...", len(res_dirs), "res dirs,", len(pkgs), "extra packages")
    r = subprocess.run(cmd, capture_output=True, text=True)
    sys.stdout.write(r.stdout)
    sys.stderr.write(r.stderr)
    if r.returncode != 0:
        sys.exit(r.returncode)

    if o.test_config_dir:
        d = os.path.join(o.test_config_dir, "com", "android", "tools")
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, "test_config.properties"), "w") as f:
            f.write(f"android_merged_manifest={os.path.abspath(manifest)}\n")
            f.write(f"android_merged_assets={os.path.abspath(assets)}\n")
            f.write(f"android_resource_apk={os.path.abspath(apk)}\n")
            f.write(f"android_custom_package={app_pkg}\n")


if __name__ == "__main__":
    main()
