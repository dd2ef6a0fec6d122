#!/usr/bin/env python3
"""Build step before compiling: unpacks the AARs onto the class path, generates R with aapt from
src/main/res and the AARs' resources, copies the sources that are in the build (all of
src/main/java but the files named in build/not-in-build.txt) and writes Robolectric's test config."""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, "target")
aars = sorted(glob.glob(os.path.join(target, "aars", "*.aar")))
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar")
package = "com.renrilor.android"


def unpack_aars():
    stamp = os.path.join(unpacked, ".stamp")
    key = "\n".join(os.path.basename(a) for a in aars)
    if os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(os.path.join(unpacked, ".classes")):
        clean_classes()
        return
    shutil.rmtree(unpacked, ignore_errors=True)
    shutil.rmtree(classes, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    extracted = set()
    for aar in aars:
        dest = os.path.join(unpacked, os.path.basename(aar)[:-4])
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        for jar in [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if not n.startswith("META-INF/") or n.endswith(".kotlin_module") or "services/" in n:
                            z.extract(n, classes)
                            extracted.add(os.path.normpath(n))
        rewrite_res(dest)
    open(os.path.join(unpacked, ".classes"), "w").write("\n".join(sorted(extracted)))
    open(stamp, "w").write(key)


def clean_classes():
    """Drops the classes of earlier compiles, so that a file out of the build leaves none behind."""
    keep = set(open(os.path.join(unpacked, ".classes")).read().split("\n"))
    for d, _, files in os.walk(classes):
        for f in files:
            p = os.path.join(d, f)
            if os.path.relpath(p, classes) not in keep:
                os.remove(p)


def rewrite_res(dest):
    """aapt v1 cannot read some newer resource forms: rewrite a copy of them."""
    res = os.path.join(dest, "res")
    if not os.path.isdir(res):
        return
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)", d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[name] = value
    for f in glob.glob(os.path.join(res, "*", "*.xml")):
        s = open(f, encoding="utf-8").read()
        o = s
        s = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", s)
        s = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', s)
        s = s.replace('"@id/', '"@+id/')
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
        s = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', s)
        s = re.sub(r'\s*android:lStar="[^"]*"', "", s)
        s = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", s)

        def dedupe(m):
            seen, out = set(), []
            for line in re.split(r"(?=<attr )", m.group(0)):
                n = re.match(r'<attr name="([^"]+)"', line)
                if n and n.group(1) in seen and line.rstrip().endswith("/>"):
                    continue
                if n:
                    seen.add(n.group(1))
                out.append(line)
            return "".join(out)
        s = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, s, flags=re.S)
        if s != o:
            open(f, "w", encoding="utf-8").write(s)


def library_packages():
    pkgs = []
    for d in sorted(glob.glob(os.path.join(unpacked, "*"))):
        rtxt = os.path.join(d, "R.txt")
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            m = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8").read())
            if m and m.group(1) != package:
                pkgs.append(m.group(1))
    return sorted(set(pkgs))


def run_aapt():
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = library_packages() + [l.strip() for l in open(os.path.join(root, "build", "r-packages.txt")) if l.strip() and not l.startswith("#")]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(root, "src", "main", "res")]
    for d in sorted(glob.glob(os.path.join(unpacked, "*", "res"))):
        if os.listdir(d):
            cmd += ["-S", d]
    assets = os.path.join(root, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", "/usr/share/android-framework-res/framework-res.apk", "-J", gen,
            "--extra-packages", ":".join(extra), "-F", os.path.join(target, "app.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit("aapt failed")
    core = os.path.join(gen, "androidx", "core", "R.java")
    s = open(core).read()
    m = re.search(r"public static (final )?int ColorStateListItem_lStar\s*=\s*(\w+);", s)
    if m and "ColorStateListItem_android_lStar" not in s:
        s = s.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar=" + m.group(2) + ";")
        open(core, "w").write(s)


def copy_sources():
    listed = {l.strip() for l in open(os.path.join(root, "build", "not-in-build.txt")) if l.strip() and not l.startswith("#")}
    src = os.path.join(root, "src", "main", "java")
    dst = os.path.join(target, "build-src")
    wanted = set()
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel not in listed:
                wanted.add(rel)
    for d, _, files in os.walk(dst):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), dst)
            if rel not in wanted:
                os.remove(os.path.join(d, f))
    for rel in wanted:
        a, b = os.path.join(src, rel), os.path.join(dst, rel)
        if not os.path.exists(b) or os.path.getmtime(a) != os.path.getmtime(b) or os.path.getsize(a) != os.path.getsize(b):
            os.makedirs(os.path.dirname(b), exist_ok=True)
            shutil.copy2(a, b)


def test_config():
    d = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(target, "app.ap_"))
        f.write("android_merged_manifest=%s\n" % os.path.join(root, "src", "main", "AndroidManifest.xml"))
        f.write("android_custom_package=%s\n" % package)


unpack_aars()
run_aapt()
copy_sources()
test_config()
